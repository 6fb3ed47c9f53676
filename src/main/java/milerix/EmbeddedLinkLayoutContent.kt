/*
 * Draws an embedded link by laying out an optional media slot and a body slot, both given the same
 * scope, in one of three arrangements. The arrangement is fixed at construction by which public
 * constructor is used. The sizes value supplies the width, media width and padding that each
 * arrangement reads.
 */
package milerix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope

/**
 * Implements a no-argument composable function type, so an instance can be passed wherever such
 * content is expected; layoutKind is set only by the constructors below.
 */
class EmbeddedLinkLayoutContent private constructor(
  private val layoutKind: Int,
  private val sizes: EmbeddedLinkSizes,
  private val media: @Composable ((EmbeddedLinkScope) -> Unit)?,
  private val scope: EmbeddedLinkScope,
  private val body: @Composable (EmbeddedLinkScope) -> Unit
) : @Composable () -> Unit {
  /**
   * The three public constructors take the same four arguments in different orders, and that order
   * alone picks the layout: passing sizes first gives kind 1.
   */
  constructor(
    sizes: EmbeddedLinkSizes,
    media: @Composable ((EmbeddedLinkScope) -> Unit)?,
    scope: EmbeddedLinkScope,
    body: @Composable (EmbeddedLinkScope) -> Unit
  ) : this(1, sizes, media, scope, body)

  /**
   * Passing media first and then sizes gives kind 2, which the when below handles in its else
   * branch.
   */
  constructor(
    media: @Composable ((EmbeddedLinkScope) -> Unit)?,
    sizes: EmbeddedLinkSizes,
    scope: EmbeddedLinkScope,
    body: @Composable (EmbeddedLinkScope) -> Unit
  ) : this(2, sizes, media, scope, body)

  /**
   * Passing media, then scope, then sizes gives kind 0.
   */
  constructor(
    media: @Composable ((EmbeddedLinkScope) -> Unit)?,
    scope: EmbeddedLinkScope,
    sizes: EmbeddedLinkSizes,
    body: @Composable (EmbeddedLinkScope) -> Unit
  ) : this(0, sizes, media, scope, body)

  @Composable
  override fun `invoke`() {
    // Kinds 0 and 1 differ only in outer width: 0 stretches to the parent, while 1 uses
    // sizes.width.
    when (this.layoutKind) {
      // Feed card layout: media above a padded body, full width
      0 -> {
        Column(
          modifier = Modifier.fillMaxWidth(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          // A null media slot is skipped, so the body moves to the top; the padding wraps only the
          // body, so the media sits flush with the column edges.
          this@EmbeddedLinkLayoutContent.media?.invoke(this@EmbeddedLinkLayoutContent.scope)
          Column(
            modifier = Modifier.padding(this@EmbeddedLinkLayoutContent.sizes.padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            this@EmbeddedLinkLayoutContent.body.invoke(this@EmbeddedLinkLayoutContent.scope)
          }
        }
      }
      // Medium/large layout: media above a padded body, fixed width
      1 -> {
        Column(
          modifier = Modifier.width(this@EmbeddedLinkLayoutContent.sizes.width),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          this@EmbeddedLinkLayoutContent.media?.invoke(this@EmbeddedLinkLayoutContent.scope)
          Column(
            modifier = Modifier.padding(this@EmbeddedLinkLayoutContent.sizes.padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            this@EmbeddedLinkLayoutContent.body.invoke(this@EmbeddedLinkLayoutContent.scope)
          }
        }
      }
      // Small layout: media beside the body
      else -> {
        Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          // With no media, the fixed-width wrapper is left out entirely, so the body gets the
          // whole row instead of sitting beside an empty gap of mediaWidth.
          if (this@EmbeddedLinkLayoutContent.media != null)
              Row(
                modifier = Modifier.width(this@EmbeddedLinkLayoutContent.sizes.mediaWidth),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
              ) {
              this@EmbeddedLinkLayoutContent.media.invoke(this@EmbeddedLinkLayoutContent.scope)
            }

          // fillMaxWidth takes whatever row width remains after the media's mediaWidth, and the
          // padding is then applied inside that space.
          Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(this@EmbeddedLinkLayoutContent.sizes.padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            this@EmbeddedLinkLayoutContent.body.invoke(this@EmbeddedLinkLayoutContent.scope)
          }
        }
      }
    }
  }
}
