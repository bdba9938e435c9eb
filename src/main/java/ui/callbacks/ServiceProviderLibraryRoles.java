package ui.callbacks;

import app.di.UnlockModuleHolder;
import guidemodel.UnlockGuideModel;
import world.GalleryWorldModel;
import worldstate.WorldHolder;
import app.anim.AnimationData;
import app.di.ProviderFactory;
import app.jigsaw.core.WelcomeGuide;

/**
 * The kinds of ServiceProvider that nothing builds, as they stood in it: kind 5 (a gallery world
 * model) has no caller, and kind 16 only comes from the ProviderFactory constructor, which nobody
 * calls. Their classes stand nowhere in the tree, so this file stays out of the build.
 */
final class ServiceProviderLibraryRoles {
    final int kind = 16;
    final javax.inject.Provider secondProvider = null;
    final javax.inject.Provider firstProvider = null;

    Object get() {
        switch (this.kind) {
            case 5:
                AnimationData animationData = (AnimationData) this.firstProvider.get();
                WorldHolder worldHolder = (WorldHolder) this.secondProvider.get();
                // As a side effect, the new model is stored in worldHolder.worldModel, and the
                // same instance is returned.
                return worldHolder.worldModel = new GalleryWorldModel(animationData, worldHolder);
            default:
                // Here secondProvider holds a ProviderFactory and is cast back to one. Its value
                // is passed first, ahead of firstProvider's.
                return new UnlockGuideModel((UnlockModuleHolder) ((ProviderFactory) this.secondProvider).get(), (WelcomeGuide) this.firstProvider.get());
        }
    }
}
