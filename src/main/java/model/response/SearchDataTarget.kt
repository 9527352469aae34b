/*
 * Describes a search target by name, display name and a string-to-string parameter map. The name
 * and displayName default to empty strings, while params is required.
 */
package model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
data class SearchDataTarget(
  val name: String? = "",
  val displayName: String? = "",
  val params: Map<String, String>,
) {
    /**
     * The entries follow property order: name, displayName, params.
     */
    companion object {
        /** Child serializers by element index, for [SearchDataTargetSerializer]. */
        internal val serializers = childSerializerTable(
            String.serializer(),
            String.serializer(),
            MapSerializer(String.serializer(), String.serializer()),
        )
    }
}
