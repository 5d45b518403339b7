// Host side: Robolectric's own TabHost and TabSpec shadows keep tabs in a list and show none of
// them; these shadows, named in robolectric.properties, take their place and let
// the real TabHost run, as on a phone.
package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
