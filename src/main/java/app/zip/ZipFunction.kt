package app.zip

import io.reactivex.rxjava3.functions.Function3
import retrofit2.HttpException
import retrofit2.Response

/**
 * Joins the answers of the own profile's saves ([kind] 8: fields, e-mail, name): a refused one
 * fails the save with its HTTP error.
 */
class ZipFunction(private val kind: Int) : Function3<Response<*>, Response<*>, Response<*>, Unit> {

    override fun apply(fields: Response<*>, email: Response<*>, name: Response<*>) {
        listOf(fields, email, name).firstOrNull { !it.isSuccessful }?.let { throw HttpException(it) }
    }
}
