package vrts.salloc.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vrts.salloc.common.AllocatorStringTokenizer;

/** Rule text the allocator's rule parser splits: quoted values stay whole, delimiters come back. */
public class RuleTextTest {

    @Test
    public void quotedDelimitersDoNotSplit() {
        AllocatorStringTokenizer t = new AllocatorStringTokenizer("eachof(\"Tier\"=\"a,b)\",\"DM\"=\"d1\")", "),", true);
        assertEquals(4, t.countTokens());
        assertEquals("eachof(\"Tier\"=\"a,b)\"", t.nextToken());
        assertEquals(",", t.nextToken());
        assertEquals("\"DM\"=\"d1\"", t.nextToken());
        assertEquals(")", t.nextToken());
        assertEquals(0, t.countTokens());
    }
}
