/*
 * Adapts AndEngine's callback-based creation steps to plain abstract methods. Subclasses load
 * resources and return a scene, and each final override runs the subclass method, then reports
 * completion to the engine. Populating adds nothing and finishes at once.
 */
package ads;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public abstract class SimpleBaseAdGameActivity extends AdGameActivity {

    protected abstract void onCreateResources();

    protected abstract Scene onCreateScene();
    
    @Override
    public final void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
            this.onCreateResources();
            // Completion is reported only after the subclass method returns; if that method
            // throws, the callback is never invoked and the exception goes to the engine.
            pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public final void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
            final Scene scene = this.onCreateScene();
            pOnCreateSceneCallback.onCreateSceneFinished(scene);
    }

    @Override
    public final void onPopulateScene(final Scene pScene, final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
            pOnPopulateSceneCallback.onPopulateSceneFinished();
    }
}
