/*
 * Stateless DecoderFactory that wraps the SourceResult's source and the given decode options in a
 * ResultDecoder; the ImageLoader argument is ignored.
 */
package app.kudos.ui

import app.bind.ImageLoader
import app.options.DecodeOptions
import app.repository.Decoder
import app.repository.DecoderFactory
import app.repository.ResultDecoder
import app.source.SourceResult

internal object ResultDecoderFactory : DecoderFactory {

    override fun create(
        result: SourceResult,
        options: DecodeOptions,
        _unused: ImageLoader,
    ): Decoder = ResultDecoder(result.source, options)
}
