/*
 * A Disposable that, on close, runs one of three static a calls chosen by kind, casting target and
 * argument to the types of that branch. Kind 0 goes to ErrorCollector with a Function2, kind 1 to
 * ErrorModel with a Function1, and any other value to SightActionIsEnabledObserver with a View.
 */
package app.disposable;

import android.view.View;

import app.functions.Function1;
import app.functions.Function2;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.view2.SightActionIsEnabledObserver;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.core.view2.errors.ErrorModel;

public final class DisposeAction implements Disposable {
      public final int kind;
      public final Object target;
      public final Object argument;

      public DisposeAction(int kind, Object target, Object argument) {
         this.kind = kind;
         this.target = target;
         this.argument = argument;
      }

      @Override
      public final void close() {
        switch (this.kind) {
            case 0:
                ErrorCollector.a((ErrorCollector) this.target, (Function2) this.argument);
                break;
            case 1:
                ErrorModel.a((ErrorModel) this.target, (Function1) this.argument);
                break;
            default:
                SightActionIsEnabledObserver.a((SightActionIsEnabledObserver) this.target, (View) this.argument);
                break;
        }
      }
   }
