package com.syrino.android.app.theme
