package cos.mos.jigsaw.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.binding.TextItemBinding;
import app.jigsaw.core.SoundManager;

import cos.mos.jigsaw.R;

import dagger.android.support.DaggerAppCompatDialogFragment;

import ui.callbacks.DialogCallback;
import ui.callbacks.DialogClickListener;

/**
 * The game's message dialog. Its arguments give the message and the two buttons, each as a string
 * or a string resource ("message"/"messageRes", "secondary"/"secondaryRes" for the action,
 * "primary"/"primaryRes" for the other), "closeEnabled" for the close view and "dangerous" for an
 * action shown in red. The action button confirms, the other dismisses, closing or cancelling
 * cancels; each goes to the listener.
 */
public class CommonDialogFragment extends DaggerAppCompatDialogFragment {
    public DialogCallback listener;
    public SoundManager sizeHelper;
    public TextItemBinding binding;
    public String secondaryText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_common_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        if (secondaryText == null) {
            secondaryText = text(args, "secondary");
        }
        binding.title = text(args, "message");
        binding.caption = text(args, "primary");
        binding.subtitle = secondaryText;
        binding.invalidateAll();
        if (args.getBoolean("dangerous")) {
            binding.subtitleView.setTextColor(Color.parseColor("#FF3B30"));
        }
        binding.leadingView.setVisibility(args.getBoolean("closeEnabled") ? View.VISIBLE : View.GONE);
        binding.leadingView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        binding.subtitleView.setOnClickListener(new DialogClickListener(this, 0));
        binding.captionView.setOnClickListener(new DialogClickListener(this, 1));
    }

    private String text(Bundle args, String key) {
        String text = args.getString(key);
        int res = args.getInt(key + "Res");
        return text == null && res != 0 ? getString(res) : text;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
