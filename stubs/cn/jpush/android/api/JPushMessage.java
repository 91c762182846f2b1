// Stand-in for JPush's JPushMessage: the result of one alias or tag operation, as handed to
// JPushMessageReceiver.
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final int sequence;
    private final String alias;
    private final LinkedHashSet<String> tags;

    JPushMessage(int errorCode, int sequence, String alias, Set<String> tags) {
        this.errorCode = errorCode;
        this.sequence = sequence;
        this.alias = alias;
        this.tags = tags == null ? null : new LinkedHashSet<String>(tags);
    }

    /** 0 on success. */
    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags == null ? null : Collections.unmodifiableSet(tags);
    }

    @Override
    public String toString() {
        return "JPushMessage[errorCode=" + errorCode + ", sequence=" + sequence + ", alias=" + alias
                + ", tags=" + tags + "]";
    }
}
