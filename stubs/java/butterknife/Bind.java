// Stand-in for ButterKnife 7's @Bind (com.jakewharton:butterknife:7.0.1), whose jar cannot sit beside ButterKnife 10
// (both hold butterknife.ButterKnife). The fields are bound by the hand-written *_ViewBinding classes.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
