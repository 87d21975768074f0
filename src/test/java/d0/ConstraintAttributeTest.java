package d0;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConstraintAttributeTest {
    @Test
    public void valueGoesToTheFieldOfItsType() {
        b_2 color = new b_2();
        color.b = 3;
        color.b(0xFF00FF00);
        b_2 dimension = new b_2();
        dimension.b = 7;
        dimension.b(12.5f);

        assertEquals(0xFF00FF00, color.g);
        assertEquals(12.5f, dimension.d, 0f);
    }
}
