package app.transcode;

import resource.ResourceHolder;

import options.EncodeOptions;

/**
 * 资源转换接口
 * 将Z类型的资源转换为R类型的资源
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Converts a Z holder into an R holder. An implementation may release the input holder, so
     * callers should not reuse it afterwards.
     */
    ResourceHolder<R> transcode(ResourceHolder<Z> resource, EncodeOptions options);
}
