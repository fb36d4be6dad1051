/*
 * Holds a response body's content-type text, length and buffered source as given at construction.
 * contentLength and source return them unchanged, and contentType parses the text into a media
 * type on every call rather than caching it.
 */
package http;

import net.ApiClient;
import net.ResponseBody;

import util.collections.HttpClient;

import media.MediaTypes;

import io.BufferedSource;
import io.RealBufferedSource;

/**
 * ResponseBody 的实现类
 */
public final class RealResponseBody extends ResponseBody {

    public final String contentTypeValue;
    public final long contentLength;
    public final RealBufferedSource contentSource;

    /**
     * 真实的响应体
     *
     * @param contentTypeString 内容类型字符串
     * @param contentLength 内容长度
     * @param contentSource 数据源
     */
    public RealResponseBody(
            String contentTypeString,
            long contentLength,
            RealBufferedSource contentSource
    ) {
        this.contentTypeValue = contentTypeString;
        this.contentLength = contentLength;
        this.contentSource = contentSource;
    }

    /**
     * @return 内容体长度
     */
    @Override
    public final long contentLength() {
        return contentLength;
    }

    /**
     * @return 返回内容类型
     */
    @Override
    public final ApiClient contentType() {
        String contentTypeValue = this.contentTypeValue;
        // A null content-type text yields null without parsing; any other text goes to
        // MediaTypes.parse, and its result is returned directly.
        if (contentTypeValue != null) {
            HttpClient companion = ApiClient.companion;
            return MediaTypes.parse(contentTypeValue);
        }
        return null;
    }

    /**
     * @return 数据源
     */
    @Override
    public final BufferedSource source() {
        return contentSource;
    }
}
