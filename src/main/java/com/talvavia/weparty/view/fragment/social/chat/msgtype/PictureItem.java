/*
 * Shows an image message. bindData sizes the image view from the message's width and height,
 * keeping the box within maxSize. It then builds a Glide request for the local photo uri if the
 * file exists, or for the remote url otherwise. When both a local file and a url exist, the url
 * request with center crop and rounded corners becomes its thumbnail. The load itself is posted to
 * run later on this view.
 */
package com.talvavia.weparty.view.fragment.social.chat.msgtype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.wejoy.weparty.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.chat.binding.PictureLoadListener;
import app.chat.binding.PictureLoadTask;

import app.svga.audio.AppUtils;

/**
 * 说明: 图片消息
 */

public class PictureItem extends BaseMsgItem {
    public static final int DEFAULT_VALUE = 0;

    public ImageView photoView;//图片
    public ProgressBar progressBar;

    public final int maxSize;//可能出现的最大尺寸，如果图片大于这个尺寸，则强制缩小到这个尺寸至
    public final RoundedCorners cornerTransform;
    public final CenterCrop options = new CenterCrop();

    public PictureItem(Context context) {
        super(context);

        maxSize = context.getResources().getDimensionPixelSize(R.dimen.qb_px_150);
        int corner = getResources().getDimensionPixelSize(R.dimen.qb_px_14);
        cornerTransform = new RoundedCorners(corner);
    }

    @Override
    public int getMsgItemLayoutResId() {
        return R.layout.chat_msg_picture_item;
    }

    @Override
    public final void bindData() {
        //如果获取不到图片尺寸，则按wrap_content处理
        boolean testParam = message.msg.width <= 1 || message.msg.height <= 1;

        if (testParam) {
            ViewGroup.LayoutParams params = photoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            photoView.setLayoutParams(params);

        } else {
            ViewGroup.LayoutParams params = photoView.getLayoutParams();

            int w = message.msg.width;
            int h = message.msg.height;
            int bigger = Math.max(w, h);
            int smaller = Math.min(w, h);
            // Integer ratio of the long side to the short side; 1000 by 3500 gives 3.
            int multiple = bigger / smaller;

            // A long, thin image whose short side already exceeds maxSize and whose ratio is above
            // 3 gets a fixed 1:3 box. With maxSize 300, 1000 by 4000 becomes 100 by 300.
            if (smaller > maxSize && multiple > 3) {
                if (w <= h) {
                    w = (int) (maxSize / 3f);
                    h = maxSize;
                } else {
                    h = (int) (maxSize / 3f);
                    w = maxSize;
                }
            } else if (bigger > maxSize) {
                float rate = maxSize * 1.0f / bigger;
                if (w <= h) {
                    w = (int) (rate * w);
                    h = maxSize;
                } else {
                    h = (int) (rate * h);
                    w = maxSize;
                }
            }

            params.width = w;
            params.height = h;
            photoView.setLayoutParams(params);
        }

        progressBar.setVisibility(View.VISIBLE);

        boolean isNativeUri = message.isPhotoFileExistLocal();
        Object model = isNativeUri ? message.getPhotoUri() : message.getPhotoUrl();

        // FIT_XY stretches the image into the box computed above.
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);

        //如果本地文件存在则取本地路径，否则走远程路径
        RequestManager requestManager = Glide.with(photoView);
        RequestBuilder<Drawable> builder = requestManager.load(model);

        //如果本地文件存在，则先回显本地文件，再请求message中的url
        boolean t = isNativeUri && !AppUtils.isBlank(message.getPhotoUrl());
        if (t) {
            RequestManager thumbnailManager = Glide.with(photoView);
            String url = message.getPhotoUrl();
            RequestBuilder<Drawable> urlBuilder = thumbnailManager.load(url);
            RequestBuilder<Drawable> thumbnail = urlBuilder.apply(new RequestOptions().transform(options, cornerTransform));
            PictureLoadListener loadListener = new PictureLoadListener(this, false);
            thumbnail.listener(loadListener);
            builder.thumbnail(thumbnail);
        }

        // The request is handed to a task posted to this view's message queue, together with
        // whether the thumbnail was added.
        post(new PictureLoadTask(this, builder, t));
    }
}
