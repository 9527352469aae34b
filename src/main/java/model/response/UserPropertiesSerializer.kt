package model.response

import kotlinx.serialization.KSerializer

/**
 * Serializer for [UserProperties], the job title and department of a person in search results.
 */
object UserPropertiesSerializer : KSerializer<UserProperties> by UserProperties.serializer()
