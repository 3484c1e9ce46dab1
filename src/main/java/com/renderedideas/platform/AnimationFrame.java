package com.renderedideas.platform;

import java.io.InputStream;

/**
 * One frame of an animation: the id of its picture and the slot it is drawn in.
 */
public class AnimationFrame
{
    public int id;
    public int slot;

    /**
     * Reads the frames listed in the resource at path, one frame a line as "id slot".
     */
    public static AnimationFrame[] load(String path)
    {
        ObjectList frames = new ObjectList();
        try
        {
            InputStream is = AnimationFrame.class.getResourceAsStream("/" + path);
            StringBuffer buffer = new StringBuffer();
            int c;
            while ((c = is.read()) != -1)
            {
                buffer.append((char) c);
            }
            is.close();
            String text = buffer.toString();

            int start = 0;
            while (start < text.length())
            {
                int end = text.indexOf('\n', start);
                if (end == -1)
                {
                    end = text.length();
                }
                String line = text.substring(start, end).trim();
                start = end + 1;
                if (line.length() == 0)
                {
                    continue;
                }
                AnimationFrame frame = new AnimationFrame();
                frame.id = Integer.parseInt(line.substring(0, line.indexOf(' ')));
                frame.slot = Integer.parseInt(line.substring(line.indexOf(' ') + 1).trim());
                frames.add(frame);
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException("Cannot load frames " + path + ": " + e);
        }

        AnimationFrame[] result = new AnimationFrame[frames.size()];
        frames.copyInto(result);
        return result;
    }
}
