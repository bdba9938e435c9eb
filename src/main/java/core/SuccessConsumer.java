package core;

import io.reactivex.functions.Consumer;

import app.jigsaw.categories.CategoriesListViewModel;

/** Receives a loaded list: kind 7 hands the category list's items to its view model. */
public final class SuccessConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public SuccessConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ((CategoriesListViewModel) target).events.setValue(value);
    }
}
