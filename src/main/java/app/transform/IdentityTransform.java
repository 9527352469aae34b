/*
 * Transformer that returns the given resource unchanged, whatever the options. IDENTITY is one
 * shared instance, since the class holds no state.
 */
package app.transform;

import app.options.TransformOptions;
import app.resource.Resource;

public final class IdentityTransform implements Transformer {
    public static final IdentityTransform IDENTITY = new IdentityTransform();

    @Override
    public final Resource transform(Resource resource, TransformOptions transformOptions) {
        return resource;
    }
}
