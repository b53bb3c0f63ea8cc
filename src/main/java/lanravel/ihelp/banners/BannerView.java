/*
 * Banner contract: supply a view, then follow the host's resume, pause and destroy calls.
 */
package lanravel.ihelp.banners;

import android.content.Context;
import android.view.View;

public abstract class BannerView {
	public abstract View getView(Context context);

	public abstract void resume();

	public abstract void pause();

	public abstract void destroy();
}
