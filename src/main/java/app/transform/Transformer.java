/*
 * Contract for turning a Resource into a Resource, given TransformOptions.
 */
package app.transform;

import app.options.TransformOptions;
import app.resource.Resource;

public interface Transformer {
    Resource transform(Resource resource, TransformOptions transformOptions);
}
