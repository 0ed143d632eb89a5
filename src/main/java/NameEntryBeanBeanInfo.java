import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Hides the layout property in bean builders and marks the bean as not accepting children.
 */
public class NameEntryBeanBeanInfo extends SimpleBeanInfo
{
    private final Class beanClass = NameEntryBean.class;

    /**
     * Returns the BeanInfo of the bean's superclass as additional bean info.
     * @return BeanInfo array with one element
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {
            // Exposes the Panel properties as additional info so they stay visible.
            BeanInfo superBeanInfo = Introspector.getBeanInfo(beanClass.getSuperclass());

            return new BeanInfo[] {superBeanInfo};
        }
        catch (IntrospectionException e)
        {
            // Introspection failure is rethrown as an Error, not a checked exception.
            throw new Error(e.toString());
        }
    }

    public BeanDescriptor getBeanDescriptor()
    {
        BeanDescriptor bd = new BeanDescriptor(beanClass);
        bd.setValue("isContainer", Boolean.FALSE);

        return bd;
    }

    /**
     * Returns the property information of the bean; the layout property is hidden.
     * @return an array of PropertyDescriptor objects.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor layout = new PropertyDescriptor("layout", beanClass, "getLayout", "setLayout");

            layout.setHidden(true);

            return new PropertyDescriptor[] {layout};
        }
        catch (IntrospectionException ex)
        {
            throw new Error(ex.toString());
        }
    }

    public Image getIcon(int iconKind)
    {
        return null;
    }
}
