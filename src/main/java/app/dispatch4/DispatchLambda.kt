/*
 * Bundles many unrelated zero-argument callbacks into one function class: each instance holds a
 * target and a case index, and invoke casts the target to the type its case needs before running
 * that body. The cases share no state beyond their own target. Any index not listed falls through
 * to the draw-invalidation branch, so an index paired with a target of another type fails with a
 * ClassCastException.
 */
package app.dispatch4

import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.layout.OnVisibilityChangedNode
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.invalidateDraw
import androidx.datastore.core.SingleProcessDataStore
import com.datadog.android.v2.core.internal.net.DataOkHttpUploader
import drawing.DrawModifierTarget
import java.io.File
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.E_2
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KPropertyImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KTypeParameterImpl
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.Jsr305Settings
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaRetentionAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaTargetAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JvmPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.listOfNonEmptyScopes
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.http2.Http2Connection
import ui.VisibilityTracker
import ui.WrappedComposition

class DispatchLambda(val target: Any?, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
    0 -> ((target as kotlin.reflect.KClass<*>) as kotlin.reflect.jvm.internal.KClassImpl<*>).jClass
    1 -> run {
    val painter = target as VectorPainter
    // The counter moves only while it equals the compared field, so once the two differ, later
    // calls leave it unchanged until they match again.
    if (painter.m == painter.invalidateCount) {
        painter.invalidateCount = painter.invalidateCount + 1
    }
    Unit
}
    2 -> E_2(target as KPackageImpl)
    // KProperty0 has no receivers, so both receiver arguments are null and only the computed
    // delegate source is passed.
    3 -> { val property: kotlin.reflect.jvm.internal.KPropertyImpl<*> = target as kotlin.reflect.jvm.internal.KProperty0Impl<*>
        property.getDelegateImpl(property.computeDelegateSource(), null, null) }
    // The one- and two-receiver variants return the delegate source itself, without the
    // getDelegateImpl step that case 3 adds.
    4 -> (target as kotlin.reflect.jvm.internal.KProperty1Impl<*>).computeDelegateSource()
    5 -> (target as kotlin.reflect.jvm.internal.KProperty2Impl<*>).computeDelegateSource()
    6 -> run {
        val property = target as KPropertyImpl<*>
        // The lookup uses the signature as well as the name, because a name alone need not be
        // unique in a container.
        property.container.findPropertyDescriptor(property.name, property.signature)
    }
    7 -> run {
        // Each upper bound is wrapped in a KTypeImpl, keeping the descriptor's order.
        val upperBounds: List<KotlinType> = (target as KTypeParameterImpl).descriptor.upperBounds
        upperBounds.map({ kotlinType: KotlinType -> KTypeImpl(kotlinType) })
    }
    8 -> (target as NestedScrollDispatcher).scope
    9 -> (target as androidx.compose.ui.input.nestedscroll.NestedScrollNode).b()
    10 -> run {
    val module = target as ModuleDescriptor
    module.getPackage(StandardNames.KOTLIN_REFLECT_FQ_NAME).memberScope
}
    11 -> run {
        val customizer = target as JvmBuiltInsCustomizer
        customizer.a.builtIns.anyType
}
    12 -> run {
    val uploader = target as DataOkHttpUploader
    // If the sanitized http.agent system property comes out blank, a fallback header is built from
    // the SDK version and the device's OS version, model and build id.
    uploader.sanitizeHeaderValue(System.getProperty("http.agent")).ifBlank {
        "Datadog/" + uploader.sdkVersion + " (Linux; U; Android " + uploader.androidInfoProvider.osVersion + "; " +
            uploader.androidInfoProvider.deviceModel + " Build/" + uploader.androidInfoProvider.deviceBuildId + ")"
    }
}
    13 -> run {
        val holder = target as ScopesHolderForClass<*>
        holder.b.invoke(holder.c) as MemberScope
    }
    14 -> run {
        val wrapped = target as WrappedComposition
        // The composition is deactivated only when its active state is false, and a null
        // composition is skipped by the safe call.
        if (!wrapped.activeState.value) {
            wrapped.composition?.deactivate()
        }
        Unit
}
    15 -> run {
        val tracker = target as VisibilityTracker
        val viewportHolder = tracker.viewportHolder
        // A missing viewport holder gives null bounds, which still counts as a change when the
        // previous viewport was non-null.
        val relativeLayoutBounds = if (viewportHolder != null) viewportHolder.bounds else null
        // The new viewport is recorded even before layout bounds exist, but visibility is
        // rechecked only once they do.
        if (tracker.lastViewport != relativeLayoutBounds) {
            tracker.lastViewport = relativeLayoutBounds
            val layoutBounds = tracker.layoutBounds
            if (layoutBounds != null) {
                tracker.checkVisibility(tracker.visibilityTarget, layoutBounds, relativeLayoutBounds)
            }
        }
        Unit
}
    16 -> run {
        val node = target as OnVisibilityChangedNode
        val viewportBounds = node.viewportBounds
        // Records the viewport only; unlike case 15, it runs no visibility check.
        node.lastViewport = if (viewportBounds != null) viewportBounds.bounds else null
        Unit
}
    17 -> run {
        val state = target as SubcomposeLayoutState
        state.forceRecomposeChildren()
}
    18 -> run {
        val descriptor = target as BuiltInAnnotationDescriptor
        descriptor.a.getBuiltInClassByFqName(descriptor.fqName).defaultType
    }
    19 -> (target as androidx.compose.ui.modifier.ModifierLocalManager).triggerUpdates()
    20 -> run {
    // The check and the add happen under one process-wide lock, so two stores resolving to the
    // same absolute path cannot both register, and this branch never removes the path.
    val file = (target as SingleProcessDataStore<*>).a.invoke() as File
    val absolutePath: String = file.absolutePath
    synchronized(SingleProcessDataStore.Companion.activeFilesLock) {
        // Throws before adding, so a rejected second store leaves the active set unchanged.
        if (SingleProcessDataStore.Companion.activeFiles.contains(absolutePath)) {
            throw IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
        }
        SingleProcessDataStore.Companion.activeFiles.add(absolutePath)
    }
    file
}
    21 -> (target as androidx.compose.ui.node.BackwardsCompatNode).updateModifierLocalConsumer()
    22 -> run {
        (target as Function1<Any?, *>).invoke(NodeCoordinator.P)
        NodeCoordinator.P.updateOutline()
        Unit
    }
    23 -> run {
    val settings = target as Jsr305Settings
    // Order is global level, then an optional under-migration entry, then one "@name:level" entry
    // per override; for example, no migration level and two overrides give three strings.
    buildList<String> {
        add(settings.globalLevel.description)
        val migrationLevel = settings.migrationLevel
        if (migrationLevel != null) {
            add("under-migration:" + migrationLevel.description)
        }
        settings.userDefinedLevelForSpecificAnnotation.entries.forEach({ add("@" + it.key + ":" + it.value.description) })
    }.toTypedArray()
}
    24 -> run {
    // A retention argument that cannot be mapped gives an empty map rather than null.
    val retentionValue: ConstantValue<*>? = JavaAnnotationTargetMapper.mapJavaRetentionArgument((target as JavaRetentionAnnotationDescriptor).firstArgument)
    (if (retentionValue != null) mapOf(JavaAnnotationMapper.RETENTION_ANNOTATION_VALUE to retentionValue) else null) ?: emptyMap()
}
    25 -> run {
    val descriptor = target as JavaTargetAnnotationDescriptor
    val firstArgument = descriptor.firstArgument
    // An array argument maps all of its elements, a single enum value is wrapped in a one-element
    // list, and any other kind gives null, which turns into an empty map below.
    val targetValue: ConstantValue<*>? = if (firstArgument is JavaArrayAnnotationArgument) JavaAnnotationTargetMapper.mapJavaTargetArguments(firstArgument.elements) else (if (firstArgument is JavaEnumValueAnnotationArgument) JavaAnnotationTargetMapper.mapJavaTargetArguments(listOf(firstArgument)) else null)
    (if (targetValue != null) mapOf(JavaAnnotationMapper.TARGET_ANNOTATION_ALLOWED_TARGETS to targetValue) else null) ?: emptyMap()
}
    26 -> run {
        val connection = target as RealConnection
        // The !! makes this branch throw when e is null, and the cast fails on any peer
        // certificate that is not an X509Certificate.
        connection.e!!.peerCertificates.map({ it as X509Certificate })
    }
    27 -> run {
        val packageScope = target as JvmPackageScope
        // Builds one package-part scope per binary class, drops classes that yield no scope, then
        // keeps only the non-empty scopes.
        listOfNonEmptyScopes(packageScope.b.binaryClasses.values.mapNotNull({ kotlinClass -> packageScope.a.components.deserializedDescriptorResolver.createKotlinPackagePartScope(packageScope.b, kotlinClass) })).toTypedArray()
}
    28 -> run {
        val connection = target as Http2Connection
        // The false argument marks this ping as a request, not a reply.
        connection.writePing(false, 2, 0)
    }
            else -> (target as DrawModifierTarget).invalidateDraw()
        }
    }
}
