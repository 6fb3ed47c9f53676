/*
 * Holds a family of small UI fragments behind one callable that takes three untyped arguments and
 * picks its behaviour from the index fixed at construction. Indexes 0 and 1 read window insets and
 * return a pixel offset. Index 20, and 24 and every index above 1 that builds UI rather than a
 * Modifier, treat the arguments as receiver, composer and change flags and hand them to a
 * composable lambda through invokeComposable. Indexes 21, 22, 25 and 27 do the same through
 * invokeModifier and return an extended Modifier chain. The caller must pass arguments whose
 * runtime types match the branch that the index selects.
 */
package app.ui.lambdas

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import callbacks.IndexedCallback
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.json.SiloData
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.leaderboard.components.LeaderboardFooterText
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarScope
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import dialogcallbacks.DialogCallback
import scopecallbacks.ScopeCallback
import semanticsblocks.SemanticsBlock

/**
 * Consolidates Compose lambdas into a single class; [index] selects which one runs.
 */
class ComposeLambdaFunction(
  val index: Int
) : (Any?, Any?, Any?) -> Any? {
  /**
   * For indexes 0 and 1, p1, p2 and p3 must be WindowInsets, LayoutDirection and Density, and a
   * wrong type throws ClassCastException at the cast; for the other indexes they are passed
   * unchanged as receiver, composer and change flags.
   */
  override operator fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
  ): Any? {
    // Indexes 0 through 28 each have their own branch, and any other value, including a negative
    // one, falls through to the collapsing-toolbar content in the else branch.
    return when (index) {
      // Returns the inset on the start side in pixels: the left inset in LTR and the right one in
      // RTL, so with left 24 and right 0 it gives 24 in LTR and 0 in RTL.
      0 -> {
        val width = p1 as WindowInsets
        val layoutDirection = p2 as LayoutDirection
        val density = p3 as Density
        if (layoutDirection == LayoutDirection.Ltr) width.getLeft(density, layoutDirection)
        else width.getRight(density, layoutDirection)
      }

      // Mirror of index 0 that returns the end-side inset: the left inset in RTL and the right one
      // in LTR.
      1 -> {
        val width = p1 as WindowInsets
        val layoutDirection = p2 as LayoutDirection
        val density = p3 as Density
        if (layoutDirection == LayoutDirection.Rtl) width.getLeft(density, layoutDirection)
        else width.getRight(density, layoutDirection)
      }

      // Centres a bold heading in the enclosing Box, using the theme's touch-action text colour.
      2 -> invokeComposable<BoxScope>(p1, p2, p3) {
        TextComponent(
          TextModel(MNString.fromStringRes(2131952383), color = MNTheme.colors.touchActionText),
          MNTheme.typography.contentH3Bold,
          Modifier.align(Alignment.Center),
        )
      }

      // Shows a 40-size spinner centred in the enclosing Box.
      3 -> invokeComposable<BoxScope>(p1, p2, p3) {
        SpinnerComponent(SpinnerSize.SIZE_40, Modifier.align(Alignment.Center))
      }

      // Lays out an empty Box that only applies the received PaddingValues as padding; indexes 5
      // and 6 do the same.
      4 -> invokeComposable<PaddingValues>(p1, p2, p3) {
        Box(Modifier.padding(this)) {

        }
      }

      5 -> invokeComposable<PaddingValues>(p1, p2, p3) {
        Box(Modifier.padding(this)) {

        }
      }

      6 -> invokeComposable<PaddingValues>(p1, p2, p3) {
        Box(Modifier.padding(this)) {

        }
      }

      // Upper-cases the string resource before rendering it in the inverted text colour for use
      // inside a Row.
      7 -> invokeComposable<RowScope>(p1, p2, p3) {
        TextComponent(
          TextModel(MNString.fromStringRes(2131953453).withUpperCase(), color = MNTheme.colors.textInverted),
          MNTheme.typography.labelMediumBold,
        )
      }

      // The receiver is itself a composable lambda, which is called as it is.
      8 -> invokeComposable<@Composable () -> Unit>(p1, p2, p3) {
        invoke()
      }

      9 -> invokeComposable<@Composable () -> Unit>(p1, p2, p3) {
        // The received content is captured first because inside the Box lambda `this` refers to
        // the BoxScope and no longer to the content.
        val wrappedContent = this
        // Fills the available space, adds horizontal padding of spacing200 and centres the wrapped
        // content.
        Box(Modifier.fillMaxSize().padding(horizontal = MNTheme.spaces.spacing200), contentAlignment = Alignment.Center) {
          wrappedContent()
        }
      }

      // Dialog with a title and two gutter actions, the second styled as Primary; each callback is
      // built once and kept by remember for as long as this call stays in composition.
      10 -> invokeComposable<SmallDialogScope>(p1, p2, p3) {
        Title(MNString.fromStringRes(2131953855))
        GutterActions(
          MNString.fromStringRes(2131951890),
          remember { DialogCallback(27) },
          MNString.fromStringRes(2131952532),
          remember { DialogCallback(28) },
          SecondGutterStyle.Primary,
        )
      }

      11 -> invokeComposable<SmallDialogScope>(p1, p2, p3) {
        Title(MNString.fromStringRes(2131951768))
        GutterActions(MNString.fromStringRes(2131953956).withUpperCase(), remember { DialogCallback(25) })
      }

      12 -> invokeComposable<SmallDialogScope>(p1, p2, p3) {
        val scope = this
        Title(MNString.fromStringRes(2131952352))
        // Keyed on the dialog scope, so a new ScopeCallback is built whenever a different scope
        // arrives, while the plain remember blocks in the other dialogs keep their first instance.
        GutterActions(MNString.fromStringRes(2131953692), remember(scope) { ScopeCallback(scope, 0) })
      }

      13 -> invokeComposable<SmallDialogScope>(p1, p2, p3) {
        Title(MNString.fromStringRes(2131953931))
        Subtitle(MNString.fromStringRes(2131953639))
        GutterActions(MNString.fromStringRes(2131953692), remember { DialogCallback(26) })
      }

      // List header row whose two labels sit at opposite ends because of SpaceBetween; index 16 is
      // the same row with a different second label.
      14 -> invokeComposable<LazyItemScope>(p1, p2, p3) {
        Row(
          Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing250, MNTheme.spaces.spacing150),
          horizontalArrangement = Arrangement.SpaceBetween,
        ) {
          Text(stringResource(2131954282), color = MNTheme.colors.textSecondary, style = MNTheme.typography.labelSmall.style)
          Text(stringResource(2131953146), color = MNTheme.colors.textSecondary, style = MNTheme.typography.labelSmall.style)
        }
      }

      15 -> invokeComposable<LazyItemScope>(p1, p2, p3) {
        // Footer text built from the singular part of the current network's contributor silo data,
        // followed by a spacing400 gap; indexes 17 and 18 render these two pieces separately.
        LeaderboardFooterText(Network.current().getContributorSiloPart(SiloData.SiloPart.SINGULAR))
        Spacer(Modifier.height(MNTheme.spaces.spacing400))
      }

      16 -> invokeComposable<LazyItemScope>(p1, p2, p3) {
        Row(
          Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing250, MNTheme.spaces.spacing150),
          horizontalArrangement = Arrangement.SpaceBetween,
        ) {
          Text(stringResource(2131954282), color = MNTheme.colors.textSecondary, style = MNTheme.typography.labelSmall.style)
          Text(stringResource(2131954281), color = MNTheme.colors.textSecondary, style = MNTheme.typography.labelSmall.style)
        }
      }

      17 -> invokeComposable<LazyItemScope>(p1, p2, p3) {
        LeaderboardFooterText(Network.current().getContributorSiloPart(SiloData.SiloPart.SINGULAR))
      }

      18 -> invokeComposable<LazyItemScope>(p1, p2, p3) {
        Spacer(Modifier.height(MNTheme.spaces.spacing400))
      }

      19 -> invokeComposable<RowScope>(p1, p2, p3) {
        TextComponent(
          TextModel(MNString.fromStringRes(2131953917), color = MNTheme.colors.touchActionText),
          MNTheme.typography.headingSmall,
        )
      }

      20 -> invokeComposable<Modifier>(p1, p2, p3) {
      }

      // Modifier.border returns a new Modifier chained onto the receiver, so the result is the
      // incoming modifier plus a 1.dp theme border in the extraLarge shape; index 22 builds the
      // same chain.
      21 -> invokeModifier(p1, p2, p3) {
        border(1.dp, MNTheme.colors.border, MNTheme.shapes.extraLarge)
      }

      22 -> invokeModifier(p1, p2, p3) {
        border(1.dp, MNTheme.colors.border, MNTheme.shapes.extraLarge)
      }

      // Single-action dialog whose callback is an IndexedCallback built once per composition.
      23 -> invokeComposable<SmallDialogScope>(p1, p2, p3) {
        Title(MNString.fromStringRes(2131954325))
        GutterActions(MNString.fromStringRes(2131953692), remember { IndexedCallback(8) })
      }

      24 -> invokeComposable<BoxScope>(p1, p2, p3) {
      }

      // Clips the receiver modifier to a circle.
      25 -> invokeModifier(p1, p2, p3) {
        clip(CircleShape)
      }

      26 -> invokeComposable<LazyItemScope>(p1, p2, p3) {
        // Padding on the divider runs start, top, end, bottom: DRAWER_CONTENT_START_PADDING plus
        // 12.dp, then 15.5.dp, 12.dp and 15.dp, so a start padding of 16.dp would give 28.dp.
        val borderColor = MNTheme.colors.border
        Divider(
          Modifier
            .padding(DRAWER_CONTENT_START_PADDING + 12.dp, 15.5.dp, 12.dp, 15.dp)
            .semantics(properties = remember { SemanticsBlock(14) }),
          borderColor,
        )
      }

      // Clips drawing to the bounds of the receiver modifier.
      27 -> invokeModifier(p1, p2, p3) {
        clipToBounds()
      }

      28 -> invokeComposable<RowScope>(p1, p2, p3) {
        TextComponent(TextModel("Title".toMNString()), MNTheme.typography.labelMediumBold)
      }

      else -> invokeComposable<CollapsingToolbarScope>(p1, p2, p3) {
        // Full-width header image, cropped to the ULTRA_WIDE aspect ratio, with an empty content
        // description.
        ImageComponent(
          ImageModel(
            ImageResourceId(2131232083, contentDescription = MNString.EMPTY, contentScale = ContentScale.Crop)
          ),
          Modifier.fillMaxWidth().aspectRatio(AspectRatio.ULTRA_WIDE.ratio),
        )
        // A transparent title bar is drawn after the image in the collapsing toolbar scope.
        TitleComponent(
          TitleModel(colorStyle = ColorStyle.TRANSPARENT),
          title = { TextComponent(TextModel("Title".toMNString()), MNTheme.typography.labelMediumBold) },
        )
      }
    }
  }

  // A composable lambda compiles to a function that also takes the composer and the change flags.
  @Suppress("UNCHECKED_CAST")
  private fun <T> invokeComposable(
    receiver: Any?,
    composer: Any?,
    changed: Any?,
    content: @Composable T.() -> Unit,
  ): Any? = (content as (Any?, Any?, Any?) -> Any?).invoke(receiver, composer, changed)

  /**
   * Same unchecked cast as invokeComposable, but the block returns a Modifier, so the caller gets
   * back the extended chain rather than Unit.
   */
  @Suppress("UNCHECKED_CAST")
  private fun invokeModifier(
    modifier: Any?,
    composer: Any?,
    changed: Any?,
    block: @Composable Modifier.() -> Modifier,
  ): Any? = (block as (Any?, Any?, Any?) -> Any?).invoke(modifier, composer, changed)
}
