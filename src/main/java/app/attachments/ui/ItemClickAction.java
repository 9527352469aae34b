/*
 * Sends a content item to one of two handlers by its runtime class. An ArticleContentUiModel gives
 * its news entity and the stored code to onSuccess. Any other source gives its id and the code to
 * onError.
 */
package app.attachments.ui;

import app.chat.model.NewsEntity;

import app.dashboard.jobs.ArticleContentUiModel;
import app.dashboard.jobs.ContentUiModel;

import core.Unit;

import functions.Function2;
import functions.NoArgLambda;

public final class ItemClickAction implements NoArgLambda {
   public final ContentUiModel source;
   public final Function2 onSuccess;
   public final int code;
   public final Function2 onError;

   public ItemClickAction(ContentUiModel source, Function2 onSuccess, int code, Function2 onError) {
      this.source = source;
      this.onSuccess = onSuccess;
      this.code = code;
      this.onError = onError;
   }

   @Override
   public final Object invoke() {
      // A null source fails instanceof and takes the else branch, where getId throws
      // NullPointerException.
      if (this.source instanceof ArticleContentUiModel) {
         NewsEntity news = ((ArticleContentUiModel)this.source).news;
         this.onSuccess.invoke(news, this.code);
      } else {
         String id = this.source.getId();
         this.onError.invoke(id, this.code);
      }

      return Unit.INSTANCE;
   }
}
