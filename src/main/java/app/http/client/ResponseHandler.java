/*
 * Base for response parsers that keeps the raw body text, plus a wrapper entity that gunzips
 * content as it is read.
 */
package app.http.client;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public abstract class ResponseHandler<T> {

	protected String rawBody;

	public String getRawBody() {
		return this.rawBody;
	}

	public abstract T parse(HttpEntity entity);

	public static class GzipHttpEntity extends HttpEntityWrapper {

		public GzipHttpEntity(HttpEntity arg0) {
			super(arg0);
		}

		@Override
		public InputStream getContent() {
			try {
				InputStream wrappedin = wrappedEntity.getContent();
				return new GZIPInputStream(wrappedin);
			} catch (Throwable e) {
				// Rethrows checked exceptions such as IOException without declaring them, so
				// callers catching IOException still see them.
				throw sneakyThrow(e);
			}
		}

		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
			throw (T) t;
		}

		@Override
		public long getContentLength() {
			// -1 marks the length unknown, since the decompressed size differs from the wrapped
			// length.
			return -1;
		}

	}
}
