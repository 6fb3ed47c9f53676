/*
 * Routes each call to one of thirty branches chosen by the kind fixed at construction: kinds 0 to
 * 28 each have their own branch, and any other value falls to a final branch that only draws a
 * scope's content. Every branch casts the captured target, and usually the single argument, to the
 * types that branch expects. The branches share no state with each other; the ones that keep state
 * mutate the target, such as the border node's cache, the observer's scope maps or the checklist
 * views. Callers must pair each kind with a target of the matching type.
 */
package app.compose.callbacks

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.collection.MutableObjectIntMap
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.`BasicTooltipKt$BasicTooltipBox$lambda$3$lambda$2$$inlined$onDispose$1`
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.BorderModifierNode
import androidx.compose.foundation.ClickableNode
import androidx.compose.foundation.createRoundRectPath
import androidx.compose.foundation.drawContentWithoutBorder
import androidx.compose.foundation.drawRectBorder
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.snapshots.ReaderKind
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.runtime.snapshots.StateObjectImpl
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import bitmaps.BitmapDrawCallback
import border.BorderCache
import border.RoundRectBorderCallback
import coil.disk.DiskLruCache
import com.syrino.android.app.managers.Config
import com.syrino.android.app.theme.FontFamily
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MemberEnabledFeaturesData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.extensions.load
import com.syrino.android.features.audio.compose.models.AudioAttachmentModel
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelCard
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import com.syrino.android.features.feed.compose.screens.shared.BaseComposeFeedViewModel
import com.syrino.android.features.feed.compose.screens.shared.FeedUiEvent
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.gamification.components.`GiftsCountComponentKt$GiftsCountComponent$lambda$0$0$$inlined$items$default$1`
import com.syrino.android.features.gamification.components.`GiftsCountComponentKt$GiftsCountComponent$lambda$0$0$$inlined$items$default$3`
import com.syrino.android.features.gamification.components.`GiftsCountComponentKt$GiftsCountComponent$lambda$0$0$$inlined$items$default$4`
import com.syrino.android.features.gamification.data.StreakDayData
import com.syrino.android.features.gamification.models.GiftsCountModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.views.AsyncShapeableImageView
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.CustomTextView
import io.intercom.android.sdk.blocks.messengercard.CardWebView
import io.intercom.android.sdk.m5.data.IntercomEvent
import io.intercom.android.sdk.m5.push.IntercomNotificationHandler
import io.intercom.android.sdk.m5.push.ui.IntercomPushConversation
import java.util.Locale
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.math.ceil
import kotlin.math.min
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.AbstractJsonTreeEncoder
import navhost.NavControllerFactory
import observers.EntryLifecycleObserver
import outlines.BrushDrawCallback
import saveable.SaveableHolder

// A single Function1 whose behaviour is selected by [kind]; [target] is the captured object.
public class DispatchCallback public constructor(@JvmField public val target: Any?, @JvmField public val kind: Int) : Function1<Any?, Any?> {

	/**
	 * Casts are unchecked, so a wrong target or argument type for the kind throws
	 * ClassCastException; side-effect branches return Unit, while the others return a built
	 * object, a string or a boolean.
	 */
	override fun invoke(p0: Any?): Any? {
		when (kind) {
			// Kind 0 acts as a setter, writing the argument into the captured mutable state.
			0 -> {
				(target as SnapshotMutableStateImpl<Any?>).value = p0
				return Unit
			}
			1 -> {
				// Kind 1 collects reads: state objects are first marked as read under
				// ReaderKind(4), and every argument, state or not, goes into the set, where a
				// repeated value is kept once.
				val readSet = target as MutableScatterSet<Any?>
				if (p0 is StateObjectImpl) {
					p0.recordReadIn(ReaderKind(4))
				}
				readSet.add(p0)
				return Unit
			}
			2 -> {
				val context = target as Context
				val bundle = p0 as Bundle
				// Kind 2 builds a new controller for the captured context and restores it from the
				// argument bundle before returning it.
				val controller = NavControllerFactory.createNavController(context)
				controller.restoreState(bundle)
				return controller
			}
			3 -> {
				val viewModel = target as BaseComposeFeedViewModel
				val cardId = p0 as String
				// Kind 3 turns a card id into a NavigateToCard event and offers it to the view
				// model's UI event flow without suspending.
				viewModel.uiEventFlow.tryEmit(FeedUiEvent.NavigateToCard(cardId))
				return Unit
			}
			// Kinds 4 and 5 pass the target and argument straight to the named static helpers and
			// return whatever those return.
			4 -> return CardWebView.a(target as CardWebView, p0 as IntercomEvent)
			5 -> return IntercomNotificationHandler.b(target as IntercomPushConversation, p0 as IntercomPushConversation)
			6 -> {
				// Kind 6 binds a post checklist model to a text view: HTML description,
				// strikethrough flag, and the model's alpha factor.
				val model = target as PostChecklistModel
				val view = p0 as CustomTextView
				view.setTextAsHtml(model.description)
				view.toggleStrikethrough(model.shouldStrikethrough)
				view.alpha = model.alphaFactor
				return Unit
			}
			7 -> {
				// Kind 7 styles an avatar from a suggestion checklist model as a square of the 64
				// size, faded by the model's alpha factor, showing its image URL.
				val model = target as SuggestionChecklistModel
				val view = p0 as AvatarView
				view.alpha = model.alphaFactor
				view.styleModel.avatarShape = SingleAvatarShape.SQUARE
				view.setSize(AvatarSize.SIZE_64)
				view.setAvatarUrl(model.imageUrl)
				return Unit
			}
			8 -> {
				val navigator = target as FragmentNavigator
				val entry = p0 as NavBackStackEntry
				// Kind 8 returns a new lifecycle observer tied to the navigator and the given back
				// stack entry.
				return EntryLifecycleObserver(navigator, entry, 6)
			}
			9 -> {
				// Kind 9 renders a type projection as text: a null variance marks a star
				// projection and prints "*"; otherwise the variance is prefixed, so IN with type
				// text Foo gives "in Foo" and INVARIANT gives just "Foo".
				val projection = p0 as KTypeProjection
				return if (projection.variance == null) {
					"*"
				} else {
					val type = projection.type
					// TypeReference instances are printed with asString(true); any other KType
					// falls back to toString().
					val typeString = (type as? TypeReference)?.asString(true) ?: projection.type.toString()
					when (projection.variance!!) {
						KVariance.INVARIANT -> typeString
						KVariance.IN -> "in $typeString"
						KVariance.OUT -> "out $typeString"
					}
				}
			}
			// Kind 10 indexes the captured match groups with an integer argument; a group that did
			// not take part in the match comes back as null.
			10 -> return (target as MatchGroupCollection).get(p0 as Int)
			11 -> {
				val encoder = target as AbstractJsonTreeEncoder
				val element = p0 as JsonElement
				// Kind 11 stores the JSON element under whichever tag the encoder currently holds,
				// so it depends on the encoder having pushed a tag first.
				encoder.putElement(encoder.currentTag, element)
				return Unit
			}
			12 -> {
				val sequence = target as Sequence<*>
				// Kind 12 passes non-null elements through unchanged and throws
				// IllegalArgumentException on null, naming the sequence via its toString().
				return p0 ?: throw IllegalArgumentException(
					"null element found in $sequence."
				)
			}
			// Kind 13 tests membership in the captured array with equals; an empty array always
			// gives false.
			13 -> return (target as Array<Any?>).contains(p0)
			14 -> {
				// Kind 14 treats every value as saveable when there is no parent registry;
				// otherwise the parent's canBeSaved decides.
				val registry: SaveableStateRegistry? = (target as SaveableHolder).parentRegistry
				return registry?.canBeSaved(p0 as Any) ?: true
			}
			// Kind 15 formats one collection element, writing "(this Collection)" for the
			// collection itself, so a collection that contains itself prints without endless
			// recursion; null prints as "null".
			15 -> return if (p0 === target as AbstractCollection<*>) {
				"(this Collection)"
			} else {
				p0.toString()
			}
			16 -> {
				// Kind 16 formats a map entry as key=value, using identity (===) to swap the map
				// itself for "(this Map)"; an entry of 1 mapped to the map gives "1=(this Map)".
				val map = target as AbstractMap<*, *>
				val entry = p0 as Map.Entry<*, *>
				val builder = StringBuilder()
				val key = entry.key
				val keyBuilder = builder.append(if (key === map) "(this Map)" else key.toString())
					.append('=')
				val value = entry.value
				return keyBuilder.append(if (value !== map) value.toString() else "(this Map)").toString()
			}
			17 -> {
				// Kind 17 reacts to private chat events for a card whose model must be a
				// PelnoRelCard; a card with no users ignores every event.
				val component = target as PelnoRelComponent
				val event = p0 as PrivateChatEvent
				val users: List<MemberData> = (component.model.cardModel as PelnoRelCard).users
				if (users.isEmpty()) {
					return Unit
				}
				val selectedView: View? = component.selectedAvatarView
				// The selected avatar view's tag must hold a MemberData or be null; any other tag
				// type fails the cast.
				val selectedMember = selectedView?.tag as MemberData?
				if (event is ToggleMemberPrivateChatEvent) {
					// Only toggle events change data: the matching user in the card's list and,
					// separately, the selected member when its id matches both get the new
					// privateChat flag, so either object reads the same later.
					val member: PersonThinData? = users.firstOrNull { it.id == event.userId }
					if (member != null) {
						val enabledFeatures: MemberEnabledFeaturesData? = member.enabledFeatures
						if (enabledFeatures != null) {
							enabledFeatures.privateChat = event.memberPrivateChatEnabled
						}
					}
					if (selectedMember != null) {
						if (selectedMember.id == event.userId) {
							selectedMember.enabledFeatures.privateChat = event.memberPrivateChatEnabled
						}
					}
				}
				// For every event that gets this far, a selected member whose avatar view still
				// exists is shown again so the display matches the current flag.
				if (selectedMember != null) {
					val avatarView: AsyncShapeableImageView? = component.selectedAvatarView
					if (avatarView != null) {
						component.showMember(selectedMember, avatarView)
					}
				}
				return Unit
			}
			18 -> {
				val fragment = target as SolmeBexFragment
				val backgroundImageView = fragment.binding.backgroundImageView
				// Kind 18 loads the space's background image sized to the screen width and a
				// dimension resource, cropped, with a solid placeholder color shown while loading.
				val imagePath = ImgUtil.generateImagePath(
					fragment.primarySpaceContext.backgroundImageUrl,
					Config.getScreenWidth(fragment.viewContext),
					fragment.resolveDimen(2131167237),
					ImageScale.CROP
				)
				val placeholderColor = fragment.resolveColor(2131100724)
				backgroundImageView.load(imagePath, ColorDrawable(placeholderColor))
				return Unit
			}
			19 -> {
				val fontFamily = target as FontFamily
				val weight = p0 as FontWeights
				val locale = Locale.ROOT
				// Kind 19 builds an @font-face rule; family SOME_FAMILY with weight REGULAR gives
				// font-family "SOME FAMILY-REGULAR" and file fonts/somefamily_regular.ttf.
				// Locale.ROOT keeps the lowercasing the same on every device locale.
				val fileFamily = fontFamily.name.lowercase(locale).replace("_", "")
				val displayFamily = fontFamily.name.replace("_", " ")
				val weightName = weight.name
				val fileWeight = weight.name.lowercase(locale)
				// trimIndent drops the blank first and last lines and the shared indentation, so
				// the rule starts at column zero.
				return "\n        @font-face {\n            font-family: \"$displayFamily-$weightName\";\n            src: url(file:///android_asset/fonts/${fileFamily}_$fileWeight.ttf);\n        }\n        ".trimIndent()
			}
			20 -> {
				val observer = target as SnapshotStateObserver
				// Kind 20 records a read into the observer's current scope map, ignoring reads
				// while paused; the lock on observedScopeMaps keeps this from interleaving with
				// other users of the maps.
				if (!observer.isPaused) {
					synchronized(observer.observedScopeMaps) {
						// Both the current map and its scope are asserted non-null, so this must
						// only run during an active observation.
						val currentMap = observer.currentMap!!
						val currentScope = currentMap.currentScope!!
						val currentToken = currentMap.currentToken
						var scopeReads = currentMap.currentScopeReads
						// The per-scope read map is created on the scope's first read and
						// registered in scopeToValues, so later reads reuse it.
						if (scopeReads == null) {
							scopeReads = MutableObjectIntMap()
							currentMap.currentScopeReads = scopeReads
							currentMap.scopeToValues[currentScope] = scopeReads
						}
						currentMap.recordRead(p0 as Any, currentToken, currentScope, scopeReads)
					}
				}
				return Unit
			}
			21 -> {
				(target as DiskLruCache).hasJournalErrors = true
				return Unit
			}
			22 -> {
				val model = target as AudioAttachmentModel
				val fraction = p0 as Float
				// Kind 22 maps a seek fraction to milliseconds, truncating toward zero: 0.25 of a
				// 200000 ms clip gives 50000.
				val positionMs = (fraction * model.durationMs).toLong()
				model.onSeek.invoke(positionMs)
				return Unit
			}
			23 -> {
				val model = target as GiftsCountModel
				val scope = p0 as LazyListScope
				// Kind 23 emits one lazy list item per gift definition id; the keys are copied
				// into a list so items can be looked up by index, a null key lets positions
				// identify items, and an empty map emits nothing.
				val definitionIds = model.giftCountByDefinitionId.keys.toList()
				val contentTypeOf = `GiftsCountComponentKt$GiftsCountComponent$lambda$0$0$$inlined$items$default$1`.INSTANCE
				scope.items(
					definitionIds.size,
					null,
					`GiftsCountComponentKt$GiftsCountComponent$lambda$0$0$$inlined$items$default$3`(contentTypeOf, definitionIds),
					composableLambdaInstance(
						802480018,
						true,
						`GiftsCountComponentKt$GiftsCountComponent$lambda$0$0$$inlined$items$default$4`(definitionIds, model)
					) as Function4<LazyItemScope, Int, Composer, Int, Unit>
				)
				return Unit
			}
			24 -> {
				val day = target as StreakDayData
				val receiver = p0 as SemanticsPropertyReceiver
				// Kind 24 sets the test tag: a credited day gets "Streak Day Credited", and the
				// null for any other day falls back to "Streak Day Uncredited".
				val tag = if (day.credited) {
					"Streak Day Credited"
				} else {
					null
				}
				receiver.testTag = tag ?: "Streak Day Uncredited"
				return Unit
			}
			25 -> {
				val style = target as PulsarStyle
				val scope = p0 as DrawScope
				// Kind 25 draws an opaque filled circle in the pulsar color at the draw area's
				// center, converting the start radius from dp to pixels at the scope's density.
				scope.drawCircle(
					style.pulsarColor,
					with(scope) { style.pulsarStartRadius.toPx() },
					alpha = 1.0f
				)
				return Unit
			}
			26 -> {
				// Kind 26 returns a dispose handle built around the tooltip state.
				return `BasicTooltipKt$BasicTooltipBox$lambda$3$lambda$2$$inlined$onDispose$1`(target as BasicTooltipState)
			}
			27 -> {
				val node = target as BorderModifierNode
				val scope = p0 as CacheDrawScope
				val result: DrawResult
				// Kind 27 builds the border drawing; a negative width or an empty side skips the
				// border and draws content alone.
				if (with(scope) { node.width.toPx() } >= 0.0f && scope.size.minDimension > 0.0f) {
					// Hairline becomes exactly 1 px; other widths round up and are capped at half
					// the smaller side, rounded up. A 10 px width on a 12 by 30 box gives stroke
					// 6, half stroke 3, inset size 6 by 24, doubled 12, so fillArea stays false.
					val requestedWidth = if (node.width == Dp.Hairline) 1.0f else ceil(with(scope) { node.width.toPx() })
					val minDimension = scope.size.minDimension
					val two = 2f
					val strokeWidth = min(requestedWidth, ceil(minDimension / two))
					val halfStroke = strokeWidth / two
					val topLeft = Offset(halfStroke, halfStroke)
					val borderSize = Size(scope.size.width - strokeWidth, scope.size.height - strokeWidth)
					val doubledStrokeWidth = strokeWidth * two
					// The stroke covers the whole shape, so it is drawn as a fill
					val fillArea = doubledStrokeWidth > scope.size.minDimension
					val outline = node.shape.createOutline(scope.size, scope.layoutDirection, scope)
					// Generic outlines that are not filled are rasterised into a cached bitmap
					// that is reused across draws.
					if (outline is Outline.Generic) {
						val brush = node.brush
						if (!fillArea) {
							val bitmapConfig: ImageBitmapConfig
							val filter: ColorFilter?
							if (brush is SolidColor) {
								bitmapConfig = ImageBitmapConfig.Alpha8
								filter = ColorFilter.tint(brush.value.copy(alpha = 1.0f))
							} else {
								bitmapConfig = ImageBitmapConfig.Argb8888
								filter = null
							}
							val bounds = outline.path.getBounds()
							if (node.borderCache == null) {
								node.borderCache = BorderCache()
							}
							val cache = node.borderCache!!
							var borderPath = cache.borderPath
							if (borderPath == null) {
								borderPath = Path()
								cache.borderPath = borderPath
							}
							// The border path becomes the outline's bounding rectangle minus the
							// outline, which is the area just outside the shape.
							borderPath.reset()
							borderPath.addRect(bounds)
							borderPath.op(borderPath, outline.path, PathOperation.Difference)
							val ref = Ref.ObjectRef<ImageBitmap>()
							val bitmapSize = IntSize(
								ceil(bounds.right - bounds.left).toInt(),
								ceil(bounds.bottom - bounds.top).toInt()
							)
							val bitmapCache = node.borderCache!!
							var bitmap = bitmapCache.imageBitmap
							var canvas = bitmapCache.canvas
							val existingConfig = bitmap?.config
							// An Argb8888 bitmap can hold any border; otherwise the configs must match
							val compatible = existingConfig == ImageBitmapConfig.Argb8888 || bitmapConfig == existingConfig
							// The cached bitmap is replaced only when missing, too small or of an
							// incompatible config, so it can grow but never shrinks.
							if (bitmap == null || canvas == null || (bitmapSize.width > bitmap.width ||
									bitmapSize.height > bitmap.height || !compatible)) {
								bitmap = ImageBitmap(bitmapSize.width, bitmapSize.height, config = bitmapConfig)
								bitmapCache.imageBitmap = bitmap
								canvas = Canvas(bitmap)
								bitmapCache.canvas = canvas
							}
							var drawScope = bitmapCache.canvasDrawScope
							if (drawScope == null) {
								drawScope = CanvasDrawScope()
								bitmapCache.canvasDrawScope = drawScope
							}
							val drawSize = bitmapSize.toSize()
							val layoutDirection = scope.layoutDirection
							// The shared draw scope's previous density, direction, canvas and size
							// are saved here and put back after drawing, since the scope lives in
							// the cache.
							val (previousDensity, previousLayoutDirection, previousCanvas, previousSize) = drawScope.drawParams
							val drawParams = drawScope.drawParams
							drawParams.density = scope
							drawParams.layoutDirection = layoutDirection
							drawParams.canvas = canvas
							drawParams.size = drawSize
							canvas.save()
							// The reused bitmap is cleared first so pixels from an earlier border
							// do not remain.
							drawScope.drawRect(Color.Black, size = drawSize, blendMode = BlendMode.Clear)
							val translateX = -bounds.left
							val translateY = -bounds.top
							// Shifting by the negated bounds origin maps the outline's top-left
							// onto the bitmap's origin.
							drawScope.drawContext.transform.translate(translateX, translateY)
							try {
								val outlinePath = outline.path
								val stroke = Stroke(doubledStrokeWidth)
								// The stroke is twice the width and centered on the outline, so
								// after the outside area is cleared, a band one stroke width wide
								// remains inside the shape.
								drawScope.drawPath(outlinePath, brush, style = stroke)
								val one = 1f
								// Each scale grows the size by one pixel about the center: a 100
								// px wide bitmap gets 1.01, widening the cleared outside path by
								// half a pixel per side.
								val scaleX = (drawScope.size.width + one) / drawScope.size.width
								val scaleY = (drawScope.size.height + one) / drawScope.size.height
								val center = drawScope.center
								val drawContext = drawScope.drawContext
								val previousContextSize = drawContext.size
								drawContext.canvas.save()
								// The nested try/finally blocks undo the scale and the translation
								// even if drawing throws.
								try {
									drawContext.transform.scale(scaleX, scaleY, center)
									drawScope.drawPath(borderPath, brush, blendMode = BlendMode.Clear)
								} finally {
									drawContext.canvas.restore()
									drawContext.size = previousContextSize
								}
							} finally {
								drawScope.drawContext.transform.translate(-translateX, -translateY)
							}
							canvas.restore()
							val restoredParams = drawScope.drawParams
							restoredParams.density = previousDensity
							restoredParams.layoutDirection = previousLayoutDirection
							restoredParams.canvas = previousCanvas
							restoredParams.size = previousSize
							// The finished bitmap is passed through the ref to the draw callback,
							// which draws it at the bounds with the filter.
							bitmap.prepareToDraw()
							ref.element = bitmap
							return scope.onDrawWithContent(BitmapDrawCallback(bounds, ref, bitmapSize, filter, 5))
						}
						// When the doubled stroke would cover the whole shape, the generic outline
						// is drawn directly with the brush instead of through the bitmap.
						result = scope.onDrawWithContent(BrushDrawCallback(outline, brush, 12))
					} else if (outline is Outline.Rounded) {
						val brush = node.brush
						// A simple rounded rectangle, with the same radius on every corner, is
						// drawn from the precomputed geometry; other rounded rectangles build
						// their path in the cached border path.
						if (outline.roundRect.isSimple) {
							val cornerRadius = outline.roundRect.topLeftCornerRadius
							val stroke = Stroke(strokeWidth)
							result = scope.onDrawWithContent(
								RoundRectBorderCallback(
									fillArea, brush, cornerRadius, halfStroke,
									strokeWidth, topLeft, borderSize, stroke
								)
							)
						} else {
							if (node.borderCache == null) {
								node.borderCache = BorderCache()
							}
							val cache = node.borderCache!!
							var borderPath = cache.borderPath
							if (borderPath == null) {
								borderPath = Path()
								cache.borderPath = borderPath
							}
							val path = createRoundRectPath(borderPath, outline.roundRect, strokeWidth, fillArea)
							result = scope.onDrawWithContent(BrushDrawCallback(path, brush, 11))
						}
					} else {
						// Rectangles are drawn by drawRectBorder; any other Outline subtype
						// throws.
						if (outline !is Outline.Rectangle) {
							throw NoWhenBranchMatchedException()
						}
						result = scope.drawRectBorder(node.brush, topLeft, borderSize, fillArea, strokeWidth)
					}
				} else {
					result = scope.drawContentWithoutBorder()
				}
				return result
			}
			28 -> {
				val node: AbstractClickableNode = target as ClickableNode
				// Kind 28 runs onClick only when the node is enabled; a call on a disabled node
				// does nothing.
				if (node.enabled) {
					node.onClick.invoke()
				}
				return Unit
			}
			else -> {
				(target as ContentDrawScope).drawContent()
				// Any kind outside 0 to 28 lands here and only draws the target scope's content,
				// ignoring the argument.
				return Unit
			}
		}
	}
}
