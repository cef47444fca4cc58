// Stand-in for Icepick's @State (com.frankiesardo:icepick): marks a field whose value is saved to
// and restored from the instance state bundle by the class's generated $$Icepick injector.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
