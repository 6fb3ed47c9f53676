/*
 * Builds the JSON body for an asset upload: the style enum is flattened to its string value,
 * content_kind is fixed to image_file, and a non-null bitmap is wrapped in an AssetBody named
 * asset.jpg.
 */
package com.syrino.android.data.json.body

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.AssetStyle

class AssetUploadBody(
    assetStyleEnum: AssetStyle,
    bitmap: Bitmap?,
    @SerializedName("source_url") var sourceUrl: String?,
    @SerializedName("input_type") var inputType: String?,
    @SerializedName("is_main_image") var isMainImage: Boolean,
    @SerializedName("original_aspect_ratio") var originalAspectRatio: Float?,
)
{
  @SerializedName("asset_style")
  var assetStyle: String = assetStyleEnum.value

  @SerializedName("content_kind")
  var contentKind: String = "image_file"
  @SerializedName("asset")
  var assetBody: AssetBody? = if (bitmap != null) AssetBody("asset.jpg", bitmap) else null
}
