/*
 * Adapts many kinds of filters, lambdas and lookups to one Predicate. An integer code given at
 * construction decides how the stored delegate and the tested value are read. Each case casts
 * delegate and value to the types it expects, so a code that does not fit the delegate fails with
 * ClassCastException only when test runs. Codes 0 to 16 each have their own branch; 17 and every
 * other code, negatives included, call the delegate as an ActionDispatcher. The predicate keeps no
 * state between calls.
 */
package app.onboarding.callbacks;

import app.ui.lambdas.ComposeLambdaDispatcher;

import app.compose.lambdas8.ActionDispatcher;
import app.compose.lambdas8.ContentDescriptionSemantics;

import com.amazonaws.services.chime.sdk.meetings.device.DefaultDeviceController;
import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.features.reactions.data.UserReactionsRepository;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.FileVisitResult;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Objects;
import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

import org.apache.commons.codec.language.bm.Languages;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.ThreadUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.reflect.MethodUtils;

public final class FilterPredicate implements Predicate {
   public final Object delegate;
   /**
    * Chooses the branch taken in test and never changes after construction.
    */
   public final int observers;

   public FilterPredicate(Object delegate, int observers) {
      this.observers = observers;
      this.delegate = delegate;
   }

   @Override
   public final boolean test(Object value) {
      boolean result;
      switch(this.observers) {
      case 0:
         // Lambda-backed cases unbox the returned Boolean, so a null result throws
         // NullPointerException.
         result = ((Boolean)((ComposeLambdaDispatcher)this.delegate).invoke(value)).booleanValue();
         break;
      case 1: {
         UserReactionsRepository repository = UserReactionsRepository.INSTANCE;
         result = ((Boolean)((ComposeLambdaDispatcher)this.delegate).invoke(value)).booleanValue();
         break;
      }
      case 2:
         result = ((Languages.SomeLanguages)this.delegate).a.contains((String)value);
         break;
      case 3:
         result = ((Boolean)((ContentDescriptionSemantics)this.delegate).invoke(value)).booleanValue();
         break;
      case 4:
         result = DefaultDeviceController.a(value, (Function1)this.delegate);
         break;
      case 5: {
         PathFilter filter = (PathFilter)this.delegate;
         Path path = (Path)value;
         OpenOption[] openOptions = PathUtils.a;
         result = false;
         // A null path is rejected before the file system is touched. Otherwise only a CONTINUE
         // answer counts as a match, so SKIP_SUBTREE, SKIP_SIBLINGS or TERMINATE give false.
         if(path != null) {
            try {
               if(filter.accept(path, PathUtils.readBasicFileAttributes(path)) == FileVisitResult.CONTINUE) {
                  result = true;
               }
            } catch (IOException ignored) {
               // unreadable attributes count as not accepted
            }
         }
         break;
      }
      case 6:
         result = ((IOFileFilter)this.delegate).accept((File)value);
         break;
      case 7:
         // Uses value as the wildcard pattern against the delegate path's file name; a path with
         // no file name passes null as the name.
         result = FilenameUtils.wildcardMatch(Objects.toString(((Path)this.delegate).getFileName(), null), (String)value);
         break;
      case 8:
         // Cases 8 and 9 match exactly the values for which the delegate's own equals returns
         // true.
         result = ((FileAlterationObserver)this.delegate).equals((FileAlterationObserver)value);
         break;
      case 9:
         result = ((FileAlterationListener)this.delegate).equals((FileAlterationListener)value);
         break;
      case 10:
         // Failable.test runs a predicate that may throw checked exceptions and rethrows any of
         // them unchecked.
         result = Failable.test((FailablePredicate)this.delegate, value);
         break;
      case 11: {
         Class[] parameterTypes = (Class[])this.delegate;
         Method method = (Method)value;
         Comparator methodComparator = MethodUtils.a;
         // A method matches when each stored type is assignable to the matching parameter type,
         // with autoboxing allowed. Stored {int.class} therefore matches a method taking Integer,
         // and a method with a different parameter count never matches.
         result = ClassUtils.isAssignable(parameterTypes, method.getParameterTypes(), true);
         break;
      }
      case 12: {
         BOMInputStream stream = (BOMInputStream)this.delegate;
         ByteOrderMark mark = (ByteOrderMark)value;
         Comparator bomComparator = BOMInputStream.i;
         stream.getClass();
         result = false;
         // For a three-byte mark, indices 0, 1 and 2 are compared, and reaching index 3 sets true.
         // The first differing byte exits with false, and an empty mark matches at once.
         int index = 0;

         // the mark matches when all of its bytes equal the stream's first bytes
         while(true) {
            if(index >= mark.length()) {
               result = true;
               break;
            }

            if(mark.get(index) != stream.e[index]) {
               break;
            }

            ++index;
         }
         break;
      }
      case 13:
         // ArrayUtils.contains compares with equals, and a null value matches a null element.
         result = ArrayUtils.contains((Object[])this.delegate, value);
         break;
      case 14:
         result = Functions.test((Functions.FailablePredicate)this.delegate, value);
         break;
      case 15:
         result = ((ThreadUtils.ThreadGroupPredicate)this.delegate).test((ThreadGroup)value);
         break;
      case 16:
         result = ((ThreadUtils.ThreadPredicate)this.delegate).test((Thread)value);
         break;
      case 17: {
         Comment.Companion companion = Comment.Companion;
         result = ((Boolean)((ActionDispatcher)this.delegate).invoke(value)).booleanValue();
         break;
      }
      // Every code not listed above, including negatives, calls the delegate the same way as case
      // 17.
      default: {
         Comment.Companion companion = Comment.Companion;
         result = ((Boolean)((ActionDispatcher)this.delegate).invoke(value)).booleanValue();
      }
      }

      return result;
   }
}
