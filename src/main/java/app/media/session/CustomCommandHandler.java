/*
 * One object serves five unrelated callback roles, set up by an int kind and an optional text
 * string. The text is the provider name when creating signatures, the user-agent header for HTTP
 * requests, the command label in logged failures, and the exact span that marks a splitter
 * exclusion. getResult hands back the object itself. A successful future result is ignored, so
 * only failures leave a trace.
 */
package app.media.session;

import app.aboutme.FetchAboutMeQuestionsContinuation;

import app.events.EventRsvpClickAction;

import android.text.TextUtils;

import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.media3.common.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.common.base.Splitter;
import com.google.common.util.concurrent.FutureCallback;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.util.Iterator;

import app.splitting.SplitSequenceIterator;
import app.splitting.SplitterExclusionFilter;

public final class CustomCommandHandler implements FetchAboutMeQuestionsContinuation, EventRsvpClickAction, HttpRequestInitializer, FutureCallback, SplitterExclusionFilter {
   /**
    * Fixed at construction and read only by createSignature.
    */
   public final int kind;
   /**
    * The one-argument constructor leaves this null, and a null text makes createSignature use the
    * lookup that takes no provider.
    */
   public String text;

   public CustomCommandHandler(int kind) {
      this.kind = kind;
   }

   public CustomCommandHandler(String text, int kind) {
      this.kind = kind;
      this.text = text;
   }

   @Override
   public Iterator iterator(Splitter splitter, CharSequence sequence) {
      // Hands this object to the iterator as its exclusion filter, along with the splitter, the
      // input sequence and the value 1.
      return new SplitSequenceIterator(this, splitter, sequence, 1);
   }

   @Override
   public boolean applyExclusion(CharSequence sequence, int start, int end, TypefaceEmojiRasterizer rasterizer) {
      // TextUtils.equals compares characters. For text "ab" and input "xxab", the span from 2 to 4
      // marks the exclusion and returns false, while every other span returns true. A null text
      // never matches a non-null span.
      if(TextUtils.equals(sequence.subSequence(start, end), this.text)) {
         rasterizer.setExclusion(true);
         return false;
      } else {
         return true;
      }
   }

   @Override
   public Signature createSignature(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
      Signature signature;
      switch(this.kind) {
      case 1:
         if(this.text != null) {
            // Naming a provider limits the lookup to that provider, and the call fails with
            // NoSuchProviderException if no provider is registered under that name.
            signature = Signature.getInstance(algorithm, this.text);
         } else {
            signature = Signature.getInstance(algorithm);
         }

         return signature;
      default:
         if(this.text != null) {
            signature = Signature.getInstance(algorithm, this.text);
         } else {
            signature = Signature.getInstance(algorithm);
         }

         return signature;
      }
   }

   @Override
   public Object getResult() {
      return this;
   }

   @Override
   public void initialize(HttpRequest request) {
      com.google.api.client.http.HttpHeaders headers = request.getHeaders();
      // Replaces any user agent already set on the request with text.
      headers.setUserAgent(this.text);
   }

   @Override
   public void onFailure(Throwable error) {
      // The throwable is passed along with the message so its stack trace is logged at warning
      // level.
      Log.w("MediaNtfMng", "custom command " + this.text + " produced an error: " + error.getMessage(), error);
   }

   @Override
   public void onSuccess(Object value) {
   }
}
