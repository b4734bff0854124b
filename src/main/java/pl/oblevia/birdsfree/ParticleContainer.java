package pl.oblevia.birdsfree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * Actor that pools one particle effect. Effects taken with obtainEffect are updated and drawn each
 * frame, and go back to the pool once complete.
 */
public class ParticleContainer extends Actor {

    private ParticleEffect prototype;
    private ParticleEffectPool pool;
    private Array<ParticleEffectPool.PooledEffect> activeEffects = new Array<ParticleEffectPool.PooledEffect>();

    /**
     * @param effectFile internal path of the effect file
     * @param imagesDir  internal directory holding the images the effect names
     * @param poolMax    the most free effects the pool keeps
     */
    public ParticleContainer(String effectFile, String imagesDir, int poolMax) {
        prototype = new ParticleEffect();
        prototype.load(Gdx.files.internal(effectFile), Gdx.files.internal(imagesDir));
        pool = new ParticleEffectPool(prototype, 1, poolMax);
    }

    /**
     * The caller positions and starts the effect; this container draws it until it completes.
     */
    public ParticleEffect obtainEffect() {
        ParticleEffectPool.PooledEffect effect = pool.obtain();
        activeEffects.add(effect);
        return effect;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = activeEffects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = activeEffects.get(i);
            effect.update(delta);
            if (effect.isComplete()) {
                activeEffects.removeIndex(i);
                effect.free();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (ParticleEffectPool.PooledEffect effect : activeEffects) {
            effect.draw(batch);
        }
    }
}
