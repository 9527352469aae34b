/*
 * An immutable pair of podcast flags, playing and downloading, with value equality over both
 * fields.
 */
package app.blog;

public final class PodcastUiStateModel {
    public final boolean isPlayingPodcastAudio;
    public final boolean isDownloadingPodcastFile;

    public PodcastUiStateModel(boolean z, boolean z2) {
        this.isPlayingPodcastAudio = z;
        this.isDownloadingPodcastFile = z2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PodcastUiStateModel)) {
            return false;
        }
        PodcastUiStateModel podcastUiStateModel = (PodcastUiStateModel) other;
        return this.isPlayingPodcastAudio == podcastUiStateModel.isPlayingPodcastAudio && this.isDownloadingPodcastFile == podcastUiStateModel.isDownloadingPodcastFile;
    }

    @Override
    public final int hashCode() {
        // Combines the flags as 31 times the first hash plus the second. Boolean.hashCode gives
        // 1231 for true and 1237 for false, so (true, false) hashes to 1231*31+1237 = 39398 and
        // (false, true) hashes to 39578.
        return (Boolean.hashCode(this.isPlayingPodcastAudio) * 31) + Boolean.hashCode(this.isDownloadingPodcastFile);
    }

    @Override
    public final String toString() {
        return "PodcastUiStateModel(isPlayingPodcastAudio=" + this.isPlayingPodcastAudio + ", isDownloadingPodcastFile=" + this.isDownloadingPodcastFile + ")";
    }
}
