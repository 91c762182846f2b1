// Stand-in for ButterKnife 8's Unbinder: what a binding returns so that it can be undone.
package butterknife;

public interface Unbinder {
    /** Clears the fields the binding set. */
    void unbind();
}
