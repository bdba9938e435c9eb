/*
 * Inflates main_navigation on Robolectric and checks its start destination and the splash
 * fragment's class name. It also checks that the action in each Args object leads to the screen it
 * names, and that this screen declares every argument key the Args object carries.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavGraph;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import androidx.fragment.app.FragmentActivity;

import cos.mos.jigsaw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationGraphTest {

    @Test
    public void startsAtTheSplashAndTheArgsReachTheirScreens() {
        // The FragmentNavigator must be in the provider before inflating, because the graph's
        // fragment destinations are created by it; the set-up activity supplies the fragment
        // manager.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NavController controller = new NavController(activity);
        NavigatorProvider provider = controller.getNavigatorProvider();
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), 1));
        NavGraph graph = controller.getNavInflater().inflate(R.navigation.main_navigation);

        assertEquals(R.id.splashFragment, graph.getStartDestination());
        assertEquals("cos.mos.jigsaw.splash.SplashFragment",
                ((FragmentNavigator.Destination) graph.findNode(R.id.splashFragment)).getClassName());
        assertReaches(graph, new AlbumPicListArgs(7L, true), R.id.albumPicListFragment);
        assertReaches(graph, new CategoriesListArgs(3), R.id.categoriesListFragment);
        assertReaches(graph, new ChallengeArgs("#7129E3", 9L, "Spring"), R.id.challengeFragment);
    }

    private static void assertReaches(NavGraph graph, NavDirections directions, int destinationId) {
        // Argument keys are compared by name only, not by type or value.
        assertEquals(destinationId, graph.getAction(directions.getActionId()).getDestinationId());
        NavDestination destination = graph.findNode(destinationId);
        for (String key : directions.getArguments().keySet()) {
            assertTrue(key, destination.getArguments().containsKey(key));
        }
    }
}
