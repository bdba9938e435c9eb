package androidx.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The data-binding runtime stand-in: view mapping, rebind schedule, lifecycle and LiveData. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewDataBindingTest {
    private Activity activity;
    private FrameLayout root;
    private TextView boundText;
    private View idView;
    private TextView nestedText;

    /** A binding of one text, observed from slot 0 when it comes from LiveData. */
    static final class TextBinding extends ViewDataBinding {
        final TextView textView;
        String text;
        long dirtyFlags;
        int executions;

        TextBinding(View root, TextView textView) {
            super(null, root, 1);
            this.textView = textView;
            setRootTag(root);
        }

        void setText(String text) {
            this.text = text;
            synchronized (this) {
                dirtyFlags |= 1;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }

        @Override
        protected void executeBindings() {
            synchronized (this) {
                dirtyFlags = 0;
            }
            executions++;
            TextViewBindingAdapter.setText(textView, text);
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                return dirtyFlags != 0;
            }
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                dirtyFlags = 2;
            }
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            if (localFieldId == 0) {
                text = String.valueOf(((MutableLiveData<?>) object).getValue());
                synchronized (this) {
                    dirtyFlags |= 4;
                }
                return true;
            }
            return false;
        }
    }

    static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        root.setTag("layout/sample_0");
        boundText = new TextView(activity);
        boundText.setTag("binding_1");
        root.addView(boundText);
        idView = new View(activity);
        idView.setId(1001);
        root.addView(idView);
        LinearLayout group = new LinearLayout(activity);
        nestedText = new TextView(activity);
        nestedText.setId(1002);
        group.addView(nestedText);
        root.addView(group);
    }

    @Test
    public void mapsViewsByTagAndById() {
        SparseIntArray ids = new SparseIntArray();
        ids.put(1001, 2);
        ids.put(1002, 3);
        Object[] views = ViewDataBinding.mapBindings(null, root, 4, null, ids);
        assertSame(root, views[0]);
        assertSame(boundText, views[1]);
        assertSame(idView, views[2]);
        assertSame(nestedText, views[3]);
    }

    @Test
    public void rebindsOnTheLooperOnceTheRootIsAttached() {
        TextBinding binding = new TextBinding(root, boundText);
        binding.setText("one");
        shadowOf(Looper.getMainLooper()).idle();
        // Not attached to a window yet: the rebind waits.
        assertEquals(0, binding.executions);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one", boundText.getText().toString());
        assertEquals(1, binding.executions);
        assertFalse(binding.hasPendingBindings());

        binding.setText("two");
        binding.setText("three");
        assertEquals("one", boundText.getText().toString());
        binding.executePendingBindings();
        assertEquals("three", boundText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The posted rebind finds nothing pending.
        assertEquals(2, binding.executions);
        assertSame(binding, DataBindingUtil.bind(root));
    }

    @Test
    public void waitsForTheLifecycleOwnerAndObservesLiveData() {
        activity.setContentView(root);
        TextBinding binding = new TextBinding(root, boundText);
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        binding.setLifecycleOwner(owner);
        MutableLiveData<String> live = new MutableLiveData<>("first");
        assertTrue(binding.updateLiveDataRegistration(0, live));
        assertFalse(binding.updateLiveDataRegistration(0, live));
        binding.setText("set");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, binding.executions);

        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.executions >= 1);
        live.setValue("second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", boundText.getText().toString());

        assertTrue(binding.updateLiveDataRegistration(0, null));
        live.setValue("third");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second", boundText.getText().toString());
    }

    @Test
    public void includedBindingRebindsThroughItsParent() {
        activity.setContentView(root);
        TextBinding parent = new TextBinding(root, boundText);
        parent.executePendingBindings();
        TextBinding child = new TextBinding((View) nestedText.getParent(), nestedText);
        parent.setContainedBinding(child);
        child.setText("inner");
        // The parent has nothing of its own pending, so its pass does not reach the child.
        parent.executePendingBindings();
        assertEquals("", nestedText.getText().toString());
        ViewDataBinding.executeBindingsOn(child);
        assertEquals("inner", nestedText.getText().toString());
        assertNull(ViewDataBinding.getBinding(idView));
    }

    @Test
    public void textAdapterKeepsAnUnchangedText() {
        TextViewBindingAdapter.setText(boundText, "abc");
        CharSequence before = boundText.getText();
        TextViewBindingAdapter.setText(boundText, new StringBuilder("abc"));
        assertSame(before, boundText.getText());
        TextViewBindingAdapter.setText(boundText, null);
        assertEquals("", boundText.getText().toString());
    }
}
