/*
 * Shows the app's user agreement as one block of fixed Chinese text. onCreate inflates the layout,
 * hands a heading to the bar base class, then calls setview. setview fetches a TextView from that
 * layout and fills it by replacing its text once, then appending each heading, clause and line
 * break in reading order. The text lives in string literals inside the method rather than in
 * resources, so any wording change means editing setview directly, and the order of the append
 * calls is the order the reader sees.
 */
package com.fenrebex.petroleumbridge.activity.Login;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class UserActivity extends BarBaseActivity {
    /**
     * Despite its name, this holds the body TextView, which receives the whole agreement rather
     * than the bar heading; it is assigned in setview and stays null until that runs.
     */
    TextView title;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before setview runs, since setview expects R.id.title from this layout to be
        // present when it fetches the view.
        setContentView(R.layout.userlayout);
        // This string is the bar heading passed to the base class; the longer heading inside the
        // body is set separately in setview.
        String name="用户协议";
        setTitleString(name);
        setview();
    }

    /**
     * Builds the agreement in one pass: setText replaces whatever the view held and every later
     * call appends, so calling setview again rebuilds the same text instead of doubling it.
     * Paragraphs are separated by "\n\n", list items by a single "\n", and indentation comes from
     * leading spaces inside each literal.
     */
    public  void  setview(){
        // The cast assumes R.id.title in userlayout is a TextView; a different widget type there
        // would throw ClassCastException when the screen is created.
        title=(TextView) getView(R.id.title);
        title.setText("“石油桥”用户协议");
        // A blank line after the heading, then the welcome line and the acceptance paragraph
        // stating that registering means agreeing to these terms.
        title.append("\n\n");
        title.append( "欢迎访问“石油桥”！");
        title.append("\n\n");
        title.append( "请用户在访问和使用“石油桥”提供的服务前仔细阅读本协议。用户完成注册，即表示用户与“石油桥”已达成协议并接受本协议条款的约束。");
        title.append("\n\n");
        // Section one describes the platform and the services it offers; headings get a single
        // newline so their first paragraph follows directly below.
        String text1="一、“石油桥”";
        title.append(text1);
        title.append("\n");
        String text2="    用户应了解并知悉，“石油桥”是石油行业专业软件移动服务平台。连接石油行业人员，分享石油行业专业人士的知识、技能和经验，盘活石油专业设备和资源、提高设备和资源的使用率，现主要提供二手租赁、人才招聘、项目发布、专业咨询、私密聊天等平台服务。其目的是以坚持以人为本、体验至上的原则，服务石油大产业，创造新价值！";
        title.append(text2);
        title.append("\n\n");
        // Section two, usage rules, holds four numbered parts: available services, registration
        // and verification, account management, and publishing information.
        String text3="二、使用规则";
        title.append(text3);
        title.append("\n");
        // The six services below are numbered (1) to (6) with three leading spaces; keep that
        // prefix when adding an item so the column stays aligned.
        String text4="1、用户可以享受如下服务：";
        title.append(text4);
        title.append("\n");
        String text5="   （1）二手设备租赁；石油行业从勘探到开发，需要大量的钻采、物探、录井、定向、测井、射孔、压裂、酸化、石油专用管材、仪器仪表、油田化学的设备，而这些设备其中很多使用效率不高。“石油桥”提供该平台，让闲置设备二手租赁或盘活，提高使用效率，发挥更大作用。";
        title.append(text5);
        title.append("\n");
        String text6="   （2）招聘人才；只要您是石油人才，只要您想从事石油行业，或需要更大的职业平台，我们给您提供机会；只要您的企业需要人才，我们就提供合适的需要的人才；“石油桥”还设置了石油行业大学生实习服务功能，专门为实习生提供服务。";
        title.append(text6);
        title.append("\n");
        String text7="   （3）项目发布；石油勘探开发中，特别是钻井过程中的大小项目可通过“石油桥”及时发布，高效对接，提高效率，节约成本。";
        title.append(text7);
        title.append("\n");
        String text8="   （4）石油行业专业咨询；在勘探开发中，特别是钻井过程中，针对时间紧、任务重，需要钻井、泥浆、录井、定向、测井、钻井专业设备等方面的人及时知道救急。通过“石油桥”这个聚集了大量石油专业人才的平台，我们能及时提供周到、全面的服务，尽快解决钻井过程中出现的技术问题、难题和事故。";
        title.append(text8);
        title.append("\n");
        String text9="   （5）私密聊天；通过私密聊天功能，连接石油人。熟悉、信任彼此，达到扩大影响、扩大传播，利于“石油桥”线上对接供需。“石油桥”聊天功能应用最新的保密技术，保护隐私；无后台保留数据，让交流聊天不会外泄，无泄密隐患。";
        title.append(text9);
        title.append("\n");
        String text10="   （6）“石油桥”根据互联网和移动互联网平台规划随时增添的其他服务。";
        title.append(text10);
        title.append("\n");
        // Numbered parts from 2 onward carry four leading spaces, one more than part 1 above.
        String text11="    2、用户注册与认证";
        title.append(text11);
        title.append("\n");
        String text12="   （1）为了更好的使用“石油桥”提供的服务，用户需要注册一个“石油桥”帐户。";
        title.append(text12);
        title.append("\n");
        String text14="   （2）用户注册的具体流程如下";
        title.append(text14);
        title.append("\n");
        // The registration steps are indented five spaces, one level deeper than their parent
        // item, to show they belong to item (2).
        String text15="     第一步：进入“石油桥”界面，输入手机号码";
        title.append(text15);
        title.append("\n");
        String text16="     第二步：获取验证码";
        title.append(text16);
        title.append("\n");
        String text17="     第三步：查看手机短信，输入验证码";
        title.append(text17);
        title.append("\n");
        String text18="     第四步：验证并登陆";
        title.append(text18);
        title.append("\n");
        String text19="   （3）认证流程";
        title.append(text19);
        title.append("\n");
        String text20="    用户完成注册后，可根据实际需求与目的按照步骤及条件，完成“企业认证”或“专家认证”，相关信息与资料均应真实有效。";
        title.append(text20);
        title.append("\n");
        String text21="    3、用户帐号管理";
        title.append(text21);
        title.append("\n");
        String text22="   （1）用户帐号和密码由用户自行妥善保管，无论基于何种目的，均禁止用户将其帐号及密码转让或出借于任何第三方使用。";
        title.append(text22);
        title.append("\n");
        String text23="   （2）用户应当对以其用户帐号进行的所有活动和事件负法律责任。\u00a0";
        title.append(text23);
        title.append("\n");
        String text24="   （3）用户须对其注册信息的真实性、合法性、有效性承担全部责任，用户不得冒充他人；用户不得利用他人的名义发布任何信息；用户不得恶意使用注册帐户导致其他用户误认，否则“石油桥”有权立即停止提供服务，收回其帐号并由用户独自承担由此而产生的一切法律责任。";
        title.append(text24);
        title.append("\n");
        String text25="    4、信息发布";
        title.append(text25);
        title.append("\n");
        String text26="   （1）“石油桥”会将相关的信息公布于“石油桥”服务平台。“石油桥”认真履行注意义务，对入驻平台用户的条件等进行形式审核认证。但是无法就其所有信息内容的准确性、完整性、真实性等做出实质保证与承诺。";
        title.append(text26);
        title.append("\n");
        String text27="   （2）如用户在“石油桥”上传、提交材料，则代表用户同意授予“石油桥”对该材料拥有非独有的、免费的、永久的、不可撤销的和完全的使用权、许可权。";
        title.append(text27);
        // Two newlines after a section's last item leave a blank line before the next numbered
        // section heading; sections three through eleven end the same way.
        title.append("\n");
        title.append("\n");
        // Section three lists the platform's rights and the user's obligations and liabilities as
        // items 1 to 8.
        String text28="三、双方权利义务及法律责任";
        title.append(text28);
        title.append("\n");
        String text29="     1、“石油桥”享有对本协议约定服务的监督、提示、检查、纠正等权利。";
        title.append(text29);
        title.append("\n");
        String text30="     2、“石油桥”有权保留用户注册及使用时预留的所有信息。“石油桥”在线上线下进行宣传推广活动时，有权合理使用用户预留的信息。";
        title.append(text30);
        title.append("\n");
        String text31="     3、“石油桥”有权删除或屏蔽用户上传的非法及侵权信息。";
        title.append(text31);
        title.append("\n");
        String text32="     4、“石油桥”谨慎使用用户的所有信息，非依法律规定及用户许可，不得向任何第三方透露用户信息。";
        title.append(text32);
        title.append("\n");
        String text33="     5、在用户完整履行注册及发布需求后，“石油桥”根据用户需求，负责整合资源，为用户提供信息服务。";
        title.append(text33);
        title.append("\n");
        String text34="     6、用户须为合法目的使用“石油桥”提供的平台服务。";
        title.append(text34);
        title.append("\n");
        String text35="     7、用户对其发布的信息真实性及合法性承担法律责任。用户不得在“石油桥”平台上发布任何虚假、违法信息及言论。用户上传于“石油桥”的任何内容如涉嫌侵犯第三方权利的，用户须独立且最终承担因此所产生所有法律责任，由此使“石油桥”及关联公司造成损失或负担责任时（包括但不限于直接责任、间接责任、共同责任、连带责任），应予损失或责任确定之日起一个月内应“石油桥”要求做出赔偿。";
        title.append(text35);
        title.append("\n");
        String text36="     8、用户仅对在“石油桥”上享有的服务及内容享有使用权，未经“石油桥”或其他第三方权利人的书面许可，用户不得对包括视频、文字、音频内容等在内的任何内容进行翻录、复制、发行，否则，由此所导致的一切民事、行政或刑事责任，由用户独立且最终承担。";
        title.append(text36);
        title.append("\n");
        title.append("\n");
        String text37="四、用户上传“石油桥”平台的信息不得含有以下内容：";
        title.append(text37);
        title.append("\n");
        // Items 1 to 9 are indented with two ideographic spaces (U+3000) plus one ASCII space,
        // while item 10 uses five ASCII spaces; the two widths can differ by font, so match a
        // neighbour's prefix when adding items.
        String text38="　　 1、反对宪法确定的基本原则的。";
        title.append(text38);
        title.append("\n");
        String text39="　　 2、危害国家统一、主权和领土完整的。";
        title.append(text39);
        title.append("\n");
        String text40="　　 3、泄露国家秘密、危害国家安全或者损害国家荣誉和利益的。";
        title.append(text40);
        title.append("\n");
        String text41="　　 4、煽动民族仇恨、民族歧视，破坏民族团结，或者侵害民族风俗、习惯的。";
        title.append(text41);
        title.append("\n");
        String text42="　　 5、宣扬邪教、迷信的。";
        title.append(text42);
        title.append("\n");
        String text43="　　 6、扰乱社会秩序，破坏社会稳定的。";
        title.append(text43);
        title.append("\n");
        String text44="　　 7、诱导未成年人违法犯罪和渲染暴力、色情、赌博、恐怖活动的。";
        title.append(text44);
        title.append("\n");
        String text45="　　 8、侮辱或者诽谤他人，侵害公民个人隐私等他人合法权益的。";
        title.append(text45);
        title.append("\n");
        String text46="　　 9、危害社会公德，损害民族优秀文化传统的。";
        title.append(text46);
        title.append("\n");
        String text47="     10、有关法律、行政法规和国家规定禁止的其他内容。";
        title.append(text47);
        title.append("\n");
        title.append("\n");
        String text48="五、知识产权";
        title.append(text48);
        title.append("\n");
        // The indent here is built from no-break spaces around an ordinary space instead of plain
        // spaces.
        String text49="\u00a0 \u00a01、“石油桥”所有内容，包括但不限于文本、图片、图形、音频、档案，均由“石油桥”或其关联公司依法拥有其知识产权，包括但不限于商标权、著作权、商业秘密等。";
        title.append(text49);
        title.append("\n");
        String text50="     2、未经“石油桥”或其关联公司书面同意，任何人不得擅自使用、修改、复制、公开传播、散布、发行或公开发表上述内容。";
        title.append(text50);
        title.append("\n");
        title.append("\n");
        // Section six, disclaimers, opens with an unindented lead sentence, and its numbered items
        // also start at the left margin.
        String text51="六、免责条款";
        title.append(text51);
        title.append("\n");
        String text52="如发生以下情况，“石油桥”不对用户的直接或间接损失承担法律责任：";
        title.append(text52);
        title.append("\n");
        String text53="1、用户明确同意其使用“石油桥”平台服务所存在的风险及一切后果将完全由用户本人承担。";
        title.append(text53);
        title.append("\n");
        String text54="2、相关用户对其所提供信息的真实性、合法性承担法律责任，“石油桥”系信息服务平台，承诺对信息进行形式审查，但不进行实质审查，故对信息的准确性、有效性、及时性或完整性不作保证。";
        title.append(text54);
        title.append("\n");
        String text55="3、不可抗力事件导致的服务中断或“石油桥”无法控制的原因所导致的用户损失，“石油桥”不承担任何责任。";
        title.append(text55);
        title.append("\n");
        String text56="4、用户使用“石油桥”而可能产生的计算机病毒、黑客入侵、系统失灵或功能紊乱等导致的用户损失，“石油桥”不承担任何责任。";
        title.append(text56);
        title.append("\n");
        String text57="5、由于用户将个人注册帐号信息告知他人或与他人共享注册帐号，由此导致的任何风险或损失，由用户自行承担。";
        title.append(text57);
        title.append("\n");
        String text58="6、对于“石油桥”向用户提供的下列产品或者服务的质量缺陷本身及其引起的任何损失，“石油桥”无需承担任何责任：";
        title.append(text58);
        title.append("\n");
        // Sub-items (1) and (2) of item 6 start without indentation as well.
        String text59="（1）“石油桥”向用户免费提供的各项网络服务。";
        title.append(text59);
        title.append("\n");
        String text60="（2）“石油桥”向用户赠送的任何产品或者服务、增值服务。";
        title.append(text60);
        title.append("\n");
        String text61="7、用户在“石油桥”发表的内容仅表明其个人的立场和观点，并不代表“石油桥”的立场或观点。作为内容的发表者，需自行对所发表内容负责，因所发表内容引发的一切纠纷，由该内容的发表者承担全部法律及连带责任。“石油桥”不承担任何法律及连带责任。";
        title.append(text61);
        title.append("\n");
        title.append("\n");
        String text62="七、服务终止";
        title.append(text62);
        // The newline is followed by four spaces, so the next literal starts indented without
        // carrying its own leading spaces.
        title.append("\n    ");
        String text63="用户在使用“石油桥”服务的过程中，具有下列情形时，“石油桥”有权终止对该用户的服务：";
        title.append(text63);
        title.append("\n");
        String text64="    1、用户提供的个人资料不真实、不准确或存在重大遗漏。";
        title.append(text64);
        title.append("\n");
        String text65="    2、用户以非法目的使用“石油桥”平台。";
        title.append(text65);
        title.append("\n");
        String text66="3、用户违反本协议中规定的使用规则。";
        title.append(text66);
        title.append("\n");
        title.append("\n");
        // Section eight, the privacy statement, nests four exceptions under item 1 at three-space
        // indentation.
        String text67="八、隐私声明";
        title.append(text67);
        title.append("\n");
        String text68="    1、“石油桥”保证不对外公开或向第三方提供用户的注册资料及用户在使用网络服务时存储在“石油桥”的非公开内容，但下列情况除外：";
        title.append(text68);
        title.append("\n");
        String text69="   （1）事先获得用户的明确授权。";
        title.append(text69);
        title.append("\n");
        String text70="   （2）根据有关的法律法规要求。";
        title.append(text70);
        title.append("\n");
        String text71="   （3）按照相关政府主管部门的要求。";
        title.append(text71);
        title.append("\n");
        String text72="   （4）为维护社会公众的利益。";
        title.append(text72);
        title.append("\n");
        String text73="    2、如“石油桥”与第三方合作向用户提供相关信息服务，在此情况下，如该第三方同意承担与“石油桥”同等的保护用户隐私的责任，则“石油桥”有权将用户的注册资料等提供给该第三方。";
        title.append(text73);
        title.append("\n");
        String text74="3、在不透露用户隐私资料的前提下，“石油桥”有权对整个用户数据库进行分析并对用户数据库进行商业上的利用。";
        title.append(text74);
        title.append("\n");
        title.append("\n");
        // Section nine is a single unnumbered paragraph on how notices reach the user.
        String text75="九、通知";
        title.append(text75);
        title.append("\n");
        String text76="本协议项下“石油桥”对用户所有的通知均可通过网页公告、电子邮件、手机短信、常规信件等方式进行。“石油桥”可选择其中任何一种方式通知用户，该通知于发送之日视为已送达用户，用户知悉并接受通知内容。";
        title.append(text76);
        title.append("\n");
        title.append("\n");
        // Section ten covers the right to amend these terms and the severability of individual
        // clauses.
        String text77="十、本协议条款的修改权与可分性";
        title.append(text77);
        title.append("\n");
        String text78="    1、为更好地提供服务并符合相关监管政策，“石油桥”有权随时修改本协议条款。请用户定期查阅本协议条款。“石油桥”会在网页上公布这些条款的修改通知及修改记录。";
        title.append(text78);
        title.append("\n");
        String text79="    2、 如果不同意“石油桥”对本协议相关条款所做的修改，用户有权并应当停止使用“石油桥”。如果用户继续使用“石油桥”，则视为用户接受“石油桥”对本协议相关条款所做的修改。\u00a0";
        title.append(text79);
        title.append("\n");
        String text80="3、本协议条款中任何一条被视为无效或因任何理由不可执行，不影响任何其余条款的有效性和可执行性。";
        title.append(text80);
        title.append("\n");
        title.append("\n");
        // Section eleven names the governing law and the forum for disputes.
        String text81="十一、法律适用与争议解决";
        title.append(text81);
        title.append("\n");
        String text82="    1、本协议的履行与解释均适用中华人民共和国法律。";
        title.append(text82);
        title.append("\n");
        String text83="2、“石油桥”与用户之间的任何争议应友好协商解决，协商不成的，任一方有权将争议提交成都高新区人民法院诉讼解决。";
        title.append(text83);
        title.append("\n");
        title.append("\n");
        // Section twelve states when the agreement takes effect and who interprets it.
        String text84="十二、协议生效";
        title.append(text84);
        title.append("\n");
        String text85="    1、本协议自用户注册之日起生效。";
        title.append(text85);
        title.append("\n");
        String text86="    2、“石油桥”在法律允许范围内对本协议拥有解释权。";
        // The text ends with one newline rather than two, leaving no blank line after the last
        // item.
        title.append(text86);
        title.append("\n");
    }
}
