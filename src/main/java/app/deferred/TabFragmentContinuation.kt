package app.deferred
