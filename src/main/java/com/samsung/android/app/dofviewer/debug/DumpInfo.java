/*
 * Writes either the meta info or the core info bytes to a file whose name carries a "_meta" or
 * "_core" suffix. The path is stored on the engine's runDOFParam dumpPath first, so that field
 * keeps the last dump's path.
 */
package com.samsung.android.app.dofviewer.debug;

import com.samsung.android.app.dofviewer.data.FocusShotCoreInfo;
import com.samsung.android.app.dofviewer.data.FocusShotMetaInfo;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;

public class DumpInfo {
    public int dumpInfo(FocusShotMetaInfo focusShotMetaInfo, FocusShotCoreInfo focusShotCoreInfo, int option, DOFEngine engine) {
        byte[] data;
        // Option 1 selects meta info and option 2 selects core info; any other value returns 0 and
        // writes nothing.
        if (option == 1) {
            engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_meta", false);
            data = focusShotMetaInfo.getMetaInfo();
        } else if (option != 2) {
            return 0;
        } else {
            engine.mFocusShotDOF.runDOFParam.dumpPath = DataUtils.dumpPath(engine.mFocusShotDOF.runDOFParam.filePath, "_core", false);
            data = focusShotCoreInfo.getCoreInfo();
        }
        // Returns 1 after this call whatever writeToFile does, since its outcome is not checked.
        DataUtils.writeToFile(data, engine.mFocusShotDOF.runDOFParam.dumpPath);
        return 1;
    }
}
