// Stand-in for ButterKnife 7's @Bind: marks a field bound to a view id. The project's hand-kept
// X$$ViewBinder classes do the binding, so nothing reads this annotation at run time.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    /** The view id (or ids) the field is bound to. */
    int[] value();
}
