package cos.mos.jigsaw.utils;

import androidx.lifecycle.Observer;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import dagger.android.support.DaggerFragment;

import u6.AppViewModel;
import u6.OnceConsumer;

/**
 * Base of the injected screens: carries out the navigation requests that its view models post,
 * each once, while the fragment is alive.
 */
public abstract class CommonFragment extends DaggerFragment {

    public final void bindViewModel(AppViewModel viewModel) {
        viewModel.navigation.observe(this, (Observer<OnceConsumer>) event -> {
            if (!event.consumed) {
                event.consumed = true;
                NavHostFragment.findNavController(this).navigate((NavDirections) event.value);
            }
        });
    }

    public final void registerViewModel(AppViewModel viewModel) {
        bindViewModel(viewModel);
    }
}
