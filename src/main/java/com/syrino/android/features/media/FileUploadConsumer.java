/*
 * Runs when a picked local file has passed the size check. It receives the open
 * ParcelFileDescriptor, builds a multipart "asset_file" part from the file info, and starts the
 * upload through NetworkPresenter. Both upload callbacks are wrapped together with a StreamCloser
 * that holds the stream and the descriptor. The stored fields carry the upload settings from
 * AssetHandler.uploadAsset to the point where the descriptor is ready.
 */
package com.syrino.android.features.media;

import android.os.ParcelFileDescriptor;

import cleanup.ClosingConsumer;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.constants.AssetStyle;
import com.syrino.android.features.media.data.FileInfo;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.presenters.network.InputStreamRequestBody;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.io.FileInputStream;
import java.io.Serializable;

import okhttp3.MultipartBody;

import timber.log.Timber;

public final class FileUploadConsumer
implements MNConsumer, Serializable
{
    /**
     * When built by AssetHandler.uploadAsset, info and localFileInfo refer to the same
     * LocalFileInfo.
     */
    public final FileInfo info;
    public final SubscriptionHandler handler;
    public final AssetStyle style;
    public final boolean asBanner;
    public final Long bannerId;
    public final LocalFileInfo localFileInfo;
    public final MNConsumer successCallback;
    public final MNConsumer failureCallback;

    public FileUploadConsumer(LocalFileInfo info, SubscriptionHandler handler, AssetStyle style, boolean asBanner, Long bannerId, LocalFileInfo localFileInfo, MNConsumer successCallback, MNConsumer failureCallback)
    {
        this.info = info;
        this.handler = handler;
        this.style = style;
        this.asBanner = asBanner;
        this.bannerId = bannerId;
        this.localFileInfo = localFileInfo;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    @Override
    public final void acceptThrows(Object value)
    {
        // The value must be the ParcelFileDescriptor passed in by validateFileSize; any other type
        // throws ClassCastException.
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) value;
        FileInputStream fis = new FileInputStream(descriptor.getFileDescriptor());
        // The stream and the descriptor are gathered into one StreamCloser, which both wrapped
        // callbacks below share.
        StreamCloser cleanup = new StreamCloser(fis, descriptor, 0);
        LocalFileInfo uploadInfo = (LocalFileInfo) this.info;
        // The request body is built from the file info rather than from the stream opened above.
        InputStreamRequestBody requestBody = new InputStreamRequestBody(uploadInfo);
        MultipartBody.Part part = MultipartBody.Part.createFormData("asset_file", uploadInfo.getFilename(), requestBody);
        Timber.d("Uploading File Using Multi-Part Upload...");
        // The aspect ratio may be null and is forwarded unchanged.
        Float imageAspectRatio = this.localFileInfo.getImageAspectRatio();
        ClosingConsumer successCallback = new ClosingConsumer(cleanup, this.successCallback, 0);
        ClosingConsumer errorCallback = new ClosingConsumer(cleanup, this.failureCallback, 1);
        NetworkPresenter.uploadAssetMultipart(this.handler, this.style, part, this.asBanner, this.bannerId, imageAspectRatio, successCallback, errorCallback);
    }
}
