package app.membership

import android.content.Context
import app.error.ErrorHandler
import app.sync.AttachmentRepository
import app.sync.MimeTypeResolver

/**
 * Shares and opens the files of attachments for the screens that show them. The component builds a
 * new one for each screen (AppComponent.createFileTransferService) over the shared attachment
 * repository and MIME type resolver.
 */
class FileSharingManager(
    val context: Context,
    val errorHandler: ErrorHandler,
    val attachmentRepository: AttachmentRepository,
    val mimeTypeResolver: MimeTypeResolver,
)
