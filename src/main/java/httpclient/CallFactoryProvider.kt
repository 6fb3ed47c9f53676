package httpclient

import okhttp3.Call

/**
 * Supplies the HTTP call factory lazily: [factory] is invoked on each dispatch, so every caller gets
 * the factory that is current at that moment.
 */
interface CallFactoryProvider
{
    val factory: () -> Call.Factory
}
