/*
 * Gives Div2View patch loading a static entry point that never returns a LoadReference: each
 * loadPatch call throws an AssertionError saying a DivDownloader must be supplied to the
 * DivConfiguration.
 */
package div.patch;

import com.yandex.div.core.downloader.DivPatchDownloadCallback;
import com.yandex.div.core.images.LoadReference;
import com.yandex.div.core.view2.Div2View;

public abstract class PatchLoader {
    public static LoadReference loadPatch(Div2View div2View, String str, DivPatchDownloadCallback divPatchDownloadCallback) {
        throw new AssertionError("To load patch you must provide implementation of DivDownloader to your DivConfiguration. ");
    }
}
