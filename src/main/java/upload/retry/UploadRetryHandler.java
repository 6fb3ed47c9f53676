package upload.retry;

import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.http.HttpIOExceptionHandler;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpUnsuccessfulResponseHandler;
import com.google.api.client.util.Preconditions;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Upload HTTP request handler that taps into the response interceptors to determine whether calling
 * {@link MediaHttpUploader#d()} is appropriate upon an error that warrants such a
 * call. This class implements both {@link HttpIOExceptionHandler} and {@link
 * HttpUnsuccessfulResponseHandler}, as either might be triggered upon an error. The request's
 * original handlers are kept and consulted first.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class UploadRetryHandler
    implements HttpUnsuccessfulResponseHandler,  HttpIOExceptionHandler 
{

  /** Logger for this class. */
  public static final Logger logger = Logger.getLogger(UploadRetryHandler.class.getName());

  /**
   * Uploader passed to the constructor; never null, checked there.
   */
  public final MediaHttpUploader uploader;
  /**
   * Handler the request had before this one was installed; may be null, in which case IO
   * exceptions are never retried.
   */
  public final HttpIOExceptionHandler ioExceptionHandler;
  /**
   * Response handler the request had before this one was installed; may be null, in which case
   * unsuccessful responses are never handled.
   */
  public final HttpUnsuccessfulResponseHandler unsuccessfulResponseHandler;

  /**
   * @param  uploader  the uploader to call if an error occurs during upload
   * @param  request   the HTTP request to subscribe for errors
   */
  public UploadRetryHandler(MediaHttpUploader uploader, HttpRequest request) {
    // Fails fast on a null uploader so the error callbacks below can call it without a check.
    this.uploader = Preconditions.checkNotNull(uploader);
    // The existing handlers must be read before this object replaces them. Otherwise the fields
    // would point back at this object and every error would recurse into itself.
    ioExceptionHandler = request.getIOExceptionHandler();
    unsuccessfulResponseHandler = request.getUnsuccessfulResponseHandler();
    request.setIOExceptionHandler(this);
    request.setUnsuccessfulResponseHandler(this);
  }

  /**
   * The original handler alone decides whether the request is retried. d() is called only when
   * that handler answered true.
   */
  @Override
  public boolean handleIOException(
      final HttpRequest request,
      final boolean supportsRetry
  ) throws IOException
  {
    final boolean ioExceptionHandled = ( (this.ioExceptionHandler != null)?this.ioExceptionHandler.handleIOException(request,
        supportsRetry):false);
    if (ioExceptionHandled) {
      try {
        this.uploader.d();
      }
      catch (final IOException e) {
        // A failure in d() is logged and swallowed, so it never changes the retry decision
        // returned below.
        logger.log(Level.WARNING, "exception thrown while calling server callback", e);
      }
    }
    return ioExceptionHandled;
  }

  @Override
  public boolean handleResponse(
      final HttpRequest request,
      final HttpResponse response,
      final boolean supportsRetry
  )
      throws IOException
  {
    final boolean handled = ( (this.unsuccessfulResponseHandler != null)?this.unsuccessfulResponseHandler.handleResponse(request, response,
        supportsRetry):false);
    // Only a handled, retryable 5xx status triggers d(). For example, 503 / 100 = 5 qualifies,
    // while 404 / 100 = 4 does not.
    if ( (handled && supportsRetry) && (  (  (response.getStatusCode() / 100) == 5))) {
      // Server errors should be explicitly accounted for.
      try {
        this.uploader.d();
      }
      catch (final IOException e) {
        logger.log(Level.WARNING, "exception thrown while calling server callback", e);
      }
    }
    // The return value comes from the original handler, whatever happened with d().
    return handled;
  }
}
