/*
 * One-method contract built on Glide's Resource and Options types.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * 资源转换接口
 * 将Z类型的资源转换为R类型的资源
 */
public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource, Options options);
}
