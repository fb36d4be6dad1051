package install;

/**
 * Progress of a language download: bytes downloaded (progress) out of the total (progressMax).
 */
public final class InstallSessionState {
    private final long progressMax;
    private final long progress;

    public InstallSessionState(long progressMax, long progress) {
        this.progressMax = progressMax;
        this.progress = progress;
    }

    public long getProgressMax() {
        return progressMax;
    }

    public long getProgress() {
        return progress;
    }
}
