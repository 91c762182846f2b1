// Stand-in for ButterKnife 8's @BindView: marks a field bound to one view id. The project's
// X_ViewBinding classes do the binding, so nothing reads this annotation at run time.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    /** The id of the view the field is bound to. */
    int value();
}
