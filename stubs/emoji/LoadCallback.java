// Stand-in for emoji2's MetadataRepoLoaderCallback.
package emoji;

public interface LoadCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable error);
}
