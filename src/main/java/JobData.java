/*
 * Loads one job's name and seven stat values from bundled resources when constructed. The
 * constructor hands the id to loadJobData, which reads the name and then a packed byte table,
 * keeping only the row for this job. displayName copies the name afterwards; a negative id skips
 * loading and leaves stats all zero.
 */
import java.io.DataInputStream;

public final class JobData {
    private String jobName;
    private int[] stats;
    int jobId;
    String displayName;

    JobData(int jobId) {
        this.jobName = "";
        this.stats = null;
        this.jobId = 0;
        this.displayName = "";
        this.stats = new int[7];
        this.jobId = jobId;
        if (jobId >= 0) {
            loadJobData("/job_data", jobId);
        }

        this.displayName = this.jobName;
    }

    private void loadJobData(String resourcePath, int jobId) {
        DataInputStream stream = null;
        try {
            int i = 0;
            int[] values = null;
            byte[] headerBuffer = new byte[2];
            byte[][] jobDataArray = null;

            stream = new DataInputStream(this.getClass().getResourceAsStream(resourcePath));

            this.jobName = GraphicsUtil.readStringFromResource("job_name", jobId);

            stream.readFully(headerBuffer);
            // Two header bytes give the row count and the byte pairs per row, so each row is twice
            // the second byte long. The bytes are signed, so a value above 127 reads as negative.
            jobDataArray = new byte[headerBuffer[0]][headerBuffer[1] << 1];
            for (i = 0; i < jobDataArray.length; ++i) {
                stream.readFully(jobDataArray[i]);
            }

            values = new int[(jobDataArray[jobId]).length];
            for (i = 0; i < values.length; ++i) {
                values[i] = jobDataArray[jobId][i];
            }

            i = 0;
            for (int j = 0; j < values.length; ++j) {
                if (j % 2 == 0) {
                    // Each pair forms one stat as first * 128 + second, so bytes 3 and 20 give
                    // 404. More than seven pairs overflow stats; the exception is caught and
                    // printed, keeping the stats filled so far.
                    this.stats[i] = values[j] << 7;
                }

                if (j % 2 == 1) {
                    this.stats[i] += values[j];
                    ++i;
                }
            }

            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (Exception exception) {
            }
        }
    }
}
