// Stand-in for ButterKnife's @OnClick: marks a method run when one of the given views is clicked.
// The project's binder classes attach the listeners, so nothing reads this annotation at run time.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    /** Ids of the views whose clicks call the method. */
    int[] value();
}
