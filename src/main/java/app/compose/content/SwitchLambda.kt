/*
 * Packs many unrelated single-argument callbacks into one Function1 class, choosing the behaviour
 * by the integer index fixed at construction. invoke casts its argument to the type each branch
 * expects, so a caller must pair each index with a matching argument or a ClassCastException
 * follows. Branches with side effects, such as opening a link, adding descriptor elements or
 * launching video, return Unit, while the others return a built value such as a serializer, a
 * restored state or a formatted string. Indices with no work, and any index outside 0 to 25,
 * return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.content

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selectableGroup
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import descriptors.DescriptorSupplier
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.defer
import kotlinx.serialization.json.internal.printQuoted
import kotlinx.serialization.serializerOrNull
import pager.RestoredPagerState
import restore.SavedListLambda

/** One-argument function whose behaviour is selected by [index]. */
class SwitchLambda(val index: Int) : Function1<Any?, Any?> {

    @OptIn(InternalSerializationApi::class)
    override fun invoke(o: Any?): Any? {
        return when (index) {
            0, 1, 2 -> Unit
            3 -> {
                // Expects a LinkInfo and hands only its url to the one-argument handleUrl;
                // whatever that call returns is dropped.
                UrlUtil.handleUrl((o as LinkInfo).url)
                Unit
            }
            // Serializer lookup for a class, falling back to a polymorphic one for interfaces
            4 -> {
                val kClass = o as KClass<Any>
                // An interface gets a PolymorphicSerializer only when serializerOrNull finds
                // nothing, and a non-interface class without a serializer yields null.
                kClass.serializerOrNull()
                    ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
            }
            // Same lookup as 4, returning the nullable form of the serializer
            5 -> {
                val kClass = o as KClass<Any>
                val serializer = kClass.serializerOrNull()
                    ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
                // When neither lookup succeeds the result is null, not a nullable serializer.
                serializer?.nullable
            }
            6 -> Unit
            // Restores a staggered grid state from its saved indices and offsets
            7 -> {
                val list = o as List<*>
                // Elements 0 and 1 must both be IntArrays; any further elements are ignored.
                LazyStaggeredGridState(list[0] as IntArray, list[1] as IntArray, null)
            }
            8, 9, 10 -> Unit
            11 -> {
                val list = o as List<*>
                // Element 0 must be an Int and element 1 a Float; SavedListLambda gets the whole
                // list with 2, the first index this branch does not read.
                RestoredPagerState(list[0] as Int, list[1] as Float, SavedListLambda(list, 2))
            }
            12 -> Unit
            // The only branch that returns a LogcatEntry's own data: its message.
            13 -> (o as LogcatEntry).message
            14, 15, 16, 17, 18, 19 -> Unit
            20 -> {
                // Same link handling as index 3, but with the four-argument call, two true flags
                // and RxUtil's empty consumer.
                UrlUtil.handleUrl((o as LinkInfo).url, true, true, RxUtil.getEmptyConsumer())
                Unit
            }
            21 -> {
                val builder = o as ClassSerialDescriptorBuilder
                // Five elements are added in this order, each through defer so the
                // DescriptorSupplier with numbers 17 to 21 runs only when that descriptor is first
                // needed.
                builder.element("JsonPrimitive", defer(DescriptorSupplier(17)))
                builder.element("JsonNull", defer(DescriptorSupplier(18)))
                builder.element("JsonLiteral", defer(DescriptorSupplier(19)))
                builder.element("JsonObject", defer(DescriptorSupplier(20)))
                builder.element("JsonArray", defer(DescriptorSupplier(21)))
                Unit
            }
            // Formats a JSON object entry as "key":value
            22 -> {
                val entry = o as Map.Entry<String, JsonElement>
                val key = entry.key
                val value = entry.value
                val builder = StringBuilder()
                // printQuoted writes the key quoted and escaped, and the value goes in through its
                // toString, so key a with value 1 gives "a":1.
                builder.printQuoted(key)
                builder.append(':').append(value).toString()
            }
            23 -> {
                (o as SemanticsPropertyReceiver).selectableGroup()
                Unit
            }
            24 -> Unit
            25 -> {
                // The main activity is read from MBApplication at call time, not when this lambda
                // is built.
                VideoManager.launch(MBApplication.mainActivity, o as VideoSource)
                Unit
            }
            else -> Unit
        }
    }
}
